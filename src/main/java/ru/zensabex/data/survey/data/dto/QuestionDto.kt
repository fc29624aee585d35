/*
 * Turns a decoded survey question into a domain SurveyQuestion paired with the answers the user
 * already chose and their custom text. convert first converts every AnswerDto, then builds the
 * question from that one list and, separately, filters out the user-chosen entries.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.survey.QuestionId
import ru.zensabex.core.domain.model.survey.QuestionType
import ru.zensabex.core.domain.model.survey.SurveyAnswer
import ru.zensabex.core.domain.model.survey.SurveyQuestion
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull

/**
 * Every property is nullable or has a default, so missing JSON keys still decode; only id goes
 * through getNotNull in convert.
 */
@Serializable
internal class QuestionDto(
    @SerialName("id")
    private val questionId: Long? = null,
    private val maxAnswers: Int? = null,
    private val title: String? = null,
    private val text: String? = null,
    private val questionType: String? = null,
    private val isRandomAnswer: Boolean = false,
    private val answers: List<AnswerDto>? = null,
) : Dto<Pair<SurveyQuestion, List<Pair<SurveyAnswer, String>>>> {

    override fun convert(): Pair<SurveyQuestion, List<Pair<SurveyAnswer, String>>> {
        // This local shadows the answers property, so every later use sees converted items rather
        // than DTOs.
        val answers = answers.convertList()
        // Built from the unshuffled list, so user answers keep server order even when the
        // question's answers are shuffled.
        val userAnswers = answers
            .filter { it.userAnswer }
            .map { it.answer to it.custom }
        // A missing maxAnswers gives a multi-select question a limit of 999; other types ignore
        // it. Only the first answer marked default sets defaultAnswer, which is null when none
        // is marked.
        return SurveyQuestion(
            id = QuestionId(questionId.getNotNull("QuestionDto", "id")),
            text = title ?: "",
            description = text ?: "",
            answers = answers
                .map { it.answer }
                .shuffle(isRandomAnswer),
            defaultAnswer = answers
                .find { it.default }
                ?.answer
                ?.id,
            type = questionType.convertType(maxAnswers ?: 999),
        ) to userAnswers
    }

    /**
     * With shuffle false the same list comes back; with true, each convert call may yield a
     * different order.
     */
    private fun <T> List<T>.shuffle(shuffle: Boolean): List<T> = if (shuffle) shuffled() else this

    // Unknown or missing types fall back to a single-choice question
    private fun String?.convertType(
        maxAnswersCountLimit: Int,
    ): QuestionType = when (this) {
        "MULTI_SELECT" -> QuestionType.Multi(maxAnswersCountLimit)
        "STAR" -> QuestionType.Star
        "SCALE" -> QuestionType.Rate
        else -> QuestionType.Single
    }
}
