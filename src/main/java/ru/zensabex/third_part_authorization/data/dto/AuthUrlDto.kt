/*
 * Deserialized authorization URL, converted to a String from either of two field names.
 */
package ru.zensabex.third_part_authorization.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class AuthUrlDto : Dto<String> {

    private val authUrl: String? = null
    private val authUri: String? = null

    /**
     * When both are present authUrl wins, and authUri is used only if authUrl is null.
     */
    override fun convert(): String = (authUrl ?: authUri).getNotNull("AuthUrlDto", "authUri(authUrl)")

}
