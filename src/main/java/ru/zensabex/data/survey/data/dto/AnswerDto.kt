/*
 * Maps a decoded survey answer record into a domain SurveyAnswer plus per-answer flags. The
 * answerType string picks the outcome: "CUSTOM" marks the answer custom and keeps its typed text,
 * "SKIP" marks it default, and any other value leaves both off.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.survey.AnswerId
import ru.zensabex.core.domain.model.survey.QuestionId
import ru.zensabex.core.domain.model.survey.SurveyAnswer
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

/**
 * Every field has a default, so absent keys decode to null or false; only id goes through
 * getNotNull during convert.
 */
@Serializable
internal class AnswerDto(
    @SerialName("id") private val answerId: Long? = null,
    private val text: String? = null,
    private val nextQuestionId: Long? = null,
    private val isUserAnswer: Boolean = false,
    @SerialName("deeplink") private val url: String? = null,
    private val action: String? = null,
    private val customAnswer: String? = null,
    private val answerType: String? = null,
    private val description: String? = null,
    private val image: String? = null,
) : Dto<AnswerDto.Data> {

    class Data(
        val answer: SurveyAnswer,
        val userAnswer: Boolean,
        val custom: String,
        val default: Boolean,
    )

    /**
     * Missing text becomes an empty string, and custom stays empty unless answerType is "CUSTOM"
     * with a non-null customAnswer.
     */
    override fun convert() = Data(
        answer = SurveyAnswer(
            id = AnswerId(getNotNull(answerId, "AnswerDto", "id")),
            text = text ?: "",
            description = description,
            image = image,
            isCustom = (answerType == "CUSTOM"),
            action = SurveyActionDto(action, url).convert(),
            nextQuestionId = nextQuestionId?.let { QuestionId(it) },
        ),
        userAnswer = isUserAnswer,
        custom = if (answerType == "CUSTOM") customAnswer.orEmpty() else "",
        default = (answerType == "SKIP"),
    )
}
