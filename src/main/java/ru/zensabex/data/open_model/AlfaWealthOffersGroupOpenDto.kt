/*
 * Serializable model of an offers group: its id, name, display mode, total offer count and offer
 * list, plus a description, items and header that may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupOpenDto(
    val id: Long,
    val name: String,
    val displayWay: DisplayWay,
    val totalOffersAmount: Long,
    val offers: List<AlfaWealthOffersGroupOfferOpenDto>,
    val description: String?,
    val items: AlfaWealthOffersGroupItemOpenDto?,
    val header: AlfaWealthOffersGroupHeaderOpenDto?,
) {
    /**
     * Each constant's value string repeats its own name exactly.
     */
    @Serializable
    enum class DisplayWay(val value: String) {
        LIST("LIST"),
        TILE("TILE"),
        HIGHWIDGET("HIGHWIDGET"),
        SMALLWIDGET("SMALLWIDGET")
        ;
    }
}
