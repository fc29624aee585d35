/*
 * Turns a deserialized question record into a domain Question: id and text go through getNotNull
 * with their field names, a missing order number becomes 0, and the converted answers are sorted
 * by their order number.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.education.domain.model.EduAnswerId
import ru.zensabex.lk.education.domain.model.EduQuestionId
import ru.zensabex.lk.education.domain.model.Question

@Serializable
class QuestionDto(
    val id: Long? = null,
    val text: String? = null,
    val orderNumber: Long? = null,
    val clientAnswerId: Long? = null,
    val answerId: Long? = null,
    val clientAnswerIds: List<Long>? = null,
    val answerIds: List<Long>? = null,
    val answers: List<AnswerDto>? = null,
) : Dto<Question> {
    override fun convert() = Question(
        id = EduQuestionId(getNotNull(id, "QuestionDto", "id")),
        text = getNotNull(text, "QuestionDto", "text"),
        orderNumber = orderNumber ?: 0,
        clientAnswerId = (clientAnswerId ?: answerId)?.let(::EduAnswerId) ?: (clientAnswerIds ?: answerIds)?.getOrNull(0)
            ?.let(::EduAnswerId),
        answers = answers.convertList().sortedBy { it.orderNumber },
    )
}
