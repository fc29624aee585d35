/*
 * Reads an offer tag's name and background color string from JSON and converts them into the
 * domain OfferTagAW, with the color as a Compose Color.
 */
package ru.zensabex.alfa_wealth.data.dto

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.OfferTagAW
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.toColor
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor

@Serializable
class OfferTagAWDto: Dto<OfferTagAW> {
    /**
     * Defaulting to null lets kotlinx.serialization accept JSON that omits this key.
     */
    private val name: String? = null
    private val backgroundColor: String? = null

    override fun convert() = OfferTagAW(
        text = getNotNull(name, "OfferTagAWDto", "name"),
        color = Color(getValidColor(backgroundColor).toColor())
    )
}
