package ru.zensabex.lk.domain.model.auth

/**
 * The client credentials a registration JWT is signed for: one client id per client type and the
 * secret shared by all of them.
 */
interface JwtAction {
    val secret: String

    fun getClientId(type: ClientIdType): String
}

/**
 * The credentials of the mobile app's clients.
 */
val jwtActionCommon: JwtAction = object : JwtAction {
    override val secret: String = "mobile-app-secret"

    override fun getClientId(type: ClientIdType): String = when (type) {
        ClientIdType.TRUSTED -> "mobile-app-trusted"
        ClientIdType.UNTRUSTED -> "mobile-app-untrusted"
        ClientIdType.RESTRICTED -> "mobile-app-restricted"
        ClientIdType.AUTH -> "mobile-app-auth"
    }
}
