/*
 * Serializable record of title, image and text strings, plus a nullable yield string and a
 * nullable colour limited to two enum values.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class IPOInfoOpenDto(
    val title: String,
    val image: String,
    val text: String,
    val yield: String?,
    val yieldColor: YieldColor?
) {
    @Serializable
    enum class YieldColor(val value: String) {
        /**
         * SerialName fixes each constant's encoded name, so renaming the constants leaves the
         * serialized form unchanged.
         */
        @SerialName("positive") positive("positive"),
        @SerialName("negative") negative("negative")
    }
}
