/*
 * Deserializes one question's answer result from the network with all fields nullable and
 * defaulting to null, so absent keys still parse, then maps it into the domain AnswerResult.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.education.domain.model.AnswerResult
import ru.zensabex.lk.education.domain.model.EduQuestionId

@Serializable
internal class AnswerResultsDto(
    private var questionId: Long? = null,
    private var questionText: String? = null,
    private var orderNumber: Int? = null,
    private var correct: Boolean? = null,
) : Dto<AnswerResult> {

    /**
     * Passes each value through getNotNull with the class name and a field label, and wraps the
     * question id in EduQuestionId.
     */
    override fun convert(): AnswerResult {
        return AnswerResult(
            questionId = EduQuestionId(getNotNull(questionId, "AnswerResultsDto", "id")),
            questionText = getNotNull(questionText, "AnswerResultsDto", "questionText"),
            orderNumber = getNotNull(orderNumber, "AnswerResultsDto", "orderNumber"),
            correct = getNotNull(correct, "AnswerResultsDto", "correct")
        )
    }
}
