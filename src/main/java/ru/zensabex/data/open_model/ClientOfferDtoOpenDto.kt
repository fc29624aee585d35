/*
 * Holds one client offer as a kotlinx-serializable shape; the nested enums limit its layout and
 * color scheme, and every field after seen may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ClientOfferDtoOpenDto(
    val id: Long,
    val name: String,
    val displayWay: DisplayWay,
    val seen: Boolean,
    val description: String?,
    val url: String?,
    val imageUrl: String?,
    val partner: PartnerDtoOpenDto?,
    val category: CategoryDtoOpenDto?,
    val eventName: String?,
    val colorScheme: ColorScheme?,
    val buttonName: String?,
    val tags: List<ClientOfferTagDtoOpenDto>?,
    val minimalCost: String?,
    val location: String?,
) {
    /**
     * Serialization uses each constant's name, since no SerialName is set; value repeats that name
     * and the serializer does not read it.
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
