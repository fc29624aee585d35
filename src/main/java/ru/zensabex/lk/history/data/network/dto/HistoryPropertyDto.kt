/*
 * Converts a serialized history property into the domain HistoryProperty through convert, which
 * passes orderNumber through unchanged and turns the icon name into a HistoryIcon or null via
 * asHistoryIcon. It runs hintText through getNotNull with the class and field name, and
 * backgroundColor through getValidColor with a fixed color argument.
 */
package ru.zensabex.lk.history.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.lk.history.domain.model.HistoryIcon
import ru.zensabex.lk.history.domain.model.HistoryProperty

@Serializable class HistoryPropertyDto : Dto<HistoryProperty> {

    /**
     * Because the property has a default, it stays 0 when the key is absent from the payload.
     */
    @SerialName("orderNumber")
    var orderNumber: Int = 0
        private set

    @SerialName("icon")
    var icon: String? = null
        private set

    @SerialName("hintText")
    var hintText: String? = null
        private set

    @SerialName("backgroundColor")
    var backgroundColor: String? = null
        private set

    override fun convert(): HistoryProperty {
        return HistoryProperty(
            orderNumber = orderNumber,
            icon = icon.asHistoryIcon(),
            hintText = hintText.getNotNull("HistoryPropertyDto", ::hintText.name),
            backgroundColor = backgroundColor.getValidColor("2C65DC")
        )
    }

    // Unknown or missing icon names map to no icon
    private fun String?.asHistoryIcon(): HistoryIcon? {
        // Matching is exact and case-sensitive, so "pencil" or "Pencil" maps to null just like an
        // unknown name.
        return when (this) {
            "PENCIL" -> HistoryIcon.PENCIL
            "CALC"   -> HistoryIcon.CALC
            "CLOCK"  -> HistoryIcon.CLOCK
            "MONEY"  -> HistoryIcon.MONEY
            "CHANGE" -> HistoryIcon.CHANGE
            else -> null
        }
    }
}
