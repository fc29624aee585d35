package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An active IIS contract; its type is "old" or "new".
 */
@Serializable
class IISActiveContractOpenDto(
    val type: Type?
) {
    @Serializable
    enum class Type(val value: String) {

        @SerialName(value = "old")
        OLD("old"),

        @SerialName(value = "new")
        NEW("new")
    }
}
