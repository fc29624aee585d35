/*
 * Holds one offer of an offers group for kotlinx serialization; name, id, display way and seen
 * flag are required, and every other field may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupOfferOpenDto(

    val name: String,
    val id: Long,
    val displayWay: DisplayWay,
    val seen: Boolean,
    val description: String?,
    val url: String?,
    val imageUrl: String?,
    val eventName: String?,
    val colorScheme: ColorScheme?,
    val partnerName: String?,
    val buttonName: String?,
    val partner: AlfaWealthOffersGroupPartnerOpenDto?,
    val category: AlfaWealthOffersGroupCategoryOpenDto?,
    val tags: List<AlfaWealthOffersGroupTagOpenDto>?,
    val minimalCost: String?,
    val location: String?

) {

    /**
     * The serializer encodes constants by their names, which here match each value string, so the
     * value property plays no part in encoding.
     */
    @Serializable
    enum class DisplayWay(val value: String) {

        RIGHT("RIGHT"),
        MIDDLE("MIDDLE"),
        FULL("FULL"),

    }

    @Serializable
    enum class ColorScheme(val value: String) {

        BLACK("BLACK"),
        WHITE("WHITE"),

    }

}
