/*
 * Maps a JSON body holding a dfa list and separate iOS and Android URL strings, using
 * kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetShowcaseDfa200ResponseOpenDto(
    @SerialName("dfa")
    val dfa: List<DfaOpenDto>,
    @SerialName("iosDfaUrl")
    val iosDfaUrl: String,
    @SerialName("androidDfaUrl")
    val androidDfaUrl: String,
)
