/*
 * Builds the domain account info from auth response data. Token and login fields come from
 * AuthDataDto, while the investor details and permissions come from claims decoded out of the
 * access token payload.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AuthAccountInfoDto : AuthDataDto(), Dto<AuthAccountInfo> {

    override fun convert(): AuthAccountInfo {
        // A missing access token stops conversion here, before any JWT parsing.
        val accessToken = accessToken.getNotNull("AuthAccountInfoDto", "accessToken")
        // The JWT payload is decoded with the shared Json instance from Koin
        val accessTokenData = jwtParser.parse(accessToken) { token ->
            KoinJavaComponent.get<Json>(Json::class.java).decodeFromString<AccessTokenDto>(token)
        }.convert()
        // A blank login becomes null. A non-null extraLogin goes through Login.safeCreate instead
        // of the Login constructor. Investor, investorId, scopes and authorities all come from the
        // token claims.
        return AuthAccountInfo(
            accessToken = AccessToken(accessToken.getNotNull("AuthAccountInfoDto", "accessToken")),
            refreshToken = RefreshToken(refreshToken.getNotNull("AuthAccountInfoDto", "refreshToken")),
            crmId = crmId,
            login = login.takeNotBlank()?.let(::Login),
            extraLogin = extraLogin?.let { Login.safeCreate(it) },
            investor = accessTokenData.investor,
            investorId = accessTokenData.investorId?.value,
            scopes = accessTokenData.scopes,
            authorities = accessTokenData.authorities,
        )
    }

}
