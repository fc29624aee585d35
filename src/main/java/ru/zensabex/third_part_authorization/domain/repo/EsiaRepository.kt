/*
 * Contract for building digital-profile, ESIA and NRC URLs for a session, exchanging a code and
 * state for access tokens, and fetching person info with a token.
 */
package ru.zensabex.third_part_authorization.domain.repo

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.PersonInfo

interface EsiaRepository {

    suspend fun getDigitalProfileUrl(sessionId: String, appsflyerId: String): String

    /**
     * The reason argument defaults to null, so callers may omit it.
     */
    suspend fun getEsiaUrl(sessionId: String, appsflyerId: String, reason: EsiaReason? = null): String

    suspend fun getDigitalAccessToken(code: String, state: String): AccessToken

    suspend fun getEsiaAccessToken(code: String, state: String): AccessToken

    suspend fun getPersonInfo(sessionId: String, token: String): PersonInfo

    suspend fun getNrcUrl(sessionId: String, appsflyerId: String): String
}
