/*
 * Maps a serializable test result from the network to the domain EducationTestResult; every field,
 * including the answer list, passes through getNotNull with this DTO's label before use, and
 * converted answers are ordered by orderNumber.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.education.domain.model.EducationTestResult

@Serializable
class EducationTestResultDto : Dto<EducationTestResult> {
    private var questionsCount: Int? = null
    private var correctAnswersCount: Int? = null
    private var passed: Boolean? = null
    private var answerResults: List<AnswerResultsDto>? = null

    override fun convert(): EducationTestResult {
        val compl = "EducationTestResultDto"
        return EducationTestResult(
            questionsCount = questionsCount.getNotNull(compl, "questionsCount"),
            correctAnswersCount = correctAnswersCount.getNotNull(compl, "correctAnswersCount"),
            passed = passed.getNotNull(compl, "passed"),
            answerResults = convertList(answerResults.getNotNull(compl, "answerResults")).sortedBy { it.orderNumber }
        )
    }
}
