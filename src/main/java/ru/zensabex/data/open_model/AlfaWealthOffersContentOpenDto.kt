/*
 * Holds one offers block decoded with kotlinx.serialization: its id and title, how the block is
 * shown, its offer counts and the offers themselves. The description and the unseen-offer count
 * may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersContentOpenDto(
    @SerialName("id")
    val id: Long,
    @SerialName("name")
    val name: String,
    @SerialName("displayWay")
    val displayWay: DisplayWay,
    @SerialName("totalOffersAmount")
    val totalOffersAmount: Long,
    @SerialName("offers")
    val offers: List<AlfaWealthOffersGroupOfferOpenDto>,
    @SerialName("description")
    val description: String?,
    @SerialName("notSeenOffersAmount")
    val notSeenOffersAmount: Long?
) {
    /**
     * Each constant's serial name equals its value string, so the JSON text and the value property
     * always agree.
     */
    @Serializable
    enum class DisplayWay(val value: String) {
        @SerialName("LIST")
        LIST("LIST"),

        @SerialName("TILE")
        TILE("TILE"),

        @SerialName("HIGHWIDGET")
        HIGHWIDGET("HIGHWIDGET"),

        @SerialName("SMALLWIDGET")
        SMALLWIDGET("SMALLWIDGET");
    }
}
