/*
 * Holds an offer record for kotlinx.serialization, where only name and id are non-null and the
 * color scheme is one of two fixed strings.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOfferOpenDto(
    val name: String,
    val id: Long,
    val description: String?,
    val creationDate: String?,
    val url: String?,
    val mobilePreviewImageUrl: String?,
    val categoryId: Long?,
    val orderNumber: Long?,
    val isSeen: Boolean?,
    val eventForSend: String?,
    val colorScheme: ColorScheme?,
    val logoUrl: String?,
    val partnerName: String?,
    val buttonName: String?,
) {
    @Serializable
    enum class ColorScheme(val value: String) {

        /**
         * The serial name equals the constructor value, so the serialized text and the value
         * property always agree.
         */
        @SerialName(value = "BLACK")
        BLACK("BLACK"),

        @SerialName(value = "WHITE")
        WHITE("WHITE")
    }
}
