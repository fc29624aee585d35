/*
 * Serialized text and order fields are converted into a Text, each passed through getNotNull with
 * this class and field name.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class TextDto : Dto<Text> {
    private var text: String? = null
    private var order: Int? = null

    override fun convert() = Text(
        text = text.getNotNull("TextDto", "text"),
        order = order.getNotNull("TextDto", "order")
    )
}
