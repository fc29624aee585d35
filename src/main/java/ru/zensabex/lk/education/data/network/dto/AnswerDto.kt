/*
 * Deserialized answer that converts into the domain Answer; id and text go through getNotNull, and
 * a missing orderNumber becomes 0.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.education.domain.model.Answer
import ru.zensabex.lk.education.domain.model.EduAnswerId

@Serializable
class AnswerDto : Dto<Answer> {
    private var id: Long? = null
    private var text: String? = null
    private var orderNumber: Long? = null

    override fun convert() = Answer(
        EduAnswerId(getNotNull(id, "AnswerDto", "id")),
        getNotNull(text, "AnswerDto", "text"),
        orderNumber ?: 0L,
    )
}
