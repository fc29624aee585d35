/*
 * Decodes a JSON object's access_token field and converts it into an AccessToken, passing the
 * value through getNotNull first.
 */
package ru.zensabex.third_part_authorization.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.auth.AccessToken
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AccessTokenDto : Dto<AccessToken> {
    @SerialName("access_token")
    private var accessToken: String? = null

    override fun convert(): AccessToken {
        val token = accessToken.getNotNull("CommonAccountInfoDto", "accessToken")
        return AccessToken(token)
    }
}
