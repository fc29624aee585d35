/*
 * Describes one offer in a grouped widget for kotlinx serialization, with required name, id,
 * display way and seen flag, and nullable text, links, color scheme, partner and category.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupWidgetOfferOpenDto(
    val name: String,
    val id: Long,
    val displayWay: DisplayWay,
    val seen: Boolean,
    val description: String?,
    val url: String?,
    val imageUrl: String?,
    val eventName: String?,
    val colorScheme: ColorScheme?,
    val partner: AlfaWealthOffersGroupPartnerOpenDto?,
    val category: AlfaWealthOffersGroupCategoryOpenDto?,
) {

    @Serializable
    enum class DisplayWay(val value: String, ) {
        RIGHT("RIGHT"),
        MIDDLE("MIDDLE"),
        FULL("FULL"),
    }

    /**
     * Nullable on the offer, so a missing scheme decodes as null.
     */
    @Serializable
    enum class ColorScheme(val value: String, ) {
        BLACK("BLACK"),
        WHITE("WHITE"),
    }
}
