/*
 * Persists a set of JWT tokens to preferences as three raw strings plus a trust flag. It rebuilds
 * them with client ids and the secret taken from the JwtAction. save(null) writes null strings and
 * -1. load needs both the common token and a readable trust flag.
 */
package ru.zensabex.lk.data.storage

import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.StorageProvider
import ru.zensabex.data.pref.int
import ru.zensabex.data.pref.string
import ru.zensabex.data.pref.toBool
import ru.zensabex.data.pref.toInt
import ru.zensabex.lk.domain.model.auth.ClientIdType
import ru.zensabex.lk.domain.model.auth.JwtAction
import ru.zensabex.lk.domain.model.auth.jwtActionCommon

class JwtTokensStorageProvider(storage: PreferencesHelper, private val jwtAction: JwtAction = jwtActionCommon)
    : StorageProvider<JwtTokens?> {
    private var jwtRawCommon: String? by storage.pref.string("last_screen_jwt_raw", null)
    private var jwtRawCommonRestricted: String? by storage.pref.string("last_screen_jwt_restricted", null)
    private var jwtRawCommonAuth: String? by storage.pref.string("last_screen_jwt_auth", null)
    /**
     * -1 marks that no trust flag was saved; load then returns null even if tokens exist.
     */
    private var jwtTrusted: Int by storage.pref.int("last_screen_jwt_trusted", -1)

    override fun save(obj: JwtTokens?) {
        jwtRawCommon = obj?.common?.raw
        jwtRawCommonRestricted = obj?.restricted?.raw
        jwtRawCommonAuth = obj?.auth?.raw
        jwtTrusted = obj?.common?.isTrusted?.let { it.toInt() } ?: -1
    }

    override fun load(): JwtTokens? {
        val common = jwtRawCommon ?: return null
        // A missing restricted or auth token falls back to the common raw token.
        val restricted = jwtRawCommonRestricted ?: common
        val auth = jwtRawCommonAuth ?: common
        jwtTrusted.toBool()?.let {
            val commonClientIdType = if(it) ClientIdType.TRUSTED else ClientIdType.UNTRUSTED
            // A trusted session uses the TRUSTED client id for both tokens; otherwise common gets
            // UNTRUSTED and restricted gets RESTRICTED.
            val restrictedClientIdType = if(it) ClientIdType.TRUSTED else ClientIdType.RESTRICTED
            return JwtTokens(
                common = create(common, commonClientIdType),
                restricted = create(restricted, restrictedClientIdType),
                auth = create(auth, ClientIdType.AUTH)
            )
        }
        return null
    }

    private fun create(raw: String, type: ClientIdType) =
        Jwt(raw, jwtAction.getClientId(type), jwtAction.secret, type.isTrusted)
}
