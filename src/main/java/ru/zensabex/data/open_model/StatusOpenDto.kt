/*
 * Serializable status enum whose constants each carry an identical name string.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
enum class StatusOpenDto(val value: String) {
    VERIFICATION("VERIFICATION"),
    CURRENT("CURRENT"),
    ERROR("ERROR"),
    PROCESSING("PROCESSING");

    /**
     * Printing yields that stored string.
     */
    override fun toString(): String {
        return value
    }
}
