/*
 * Wraps the ESIA API with three kinds of calls: building auth, digital-profile and NRC URLs from a
 * session id and appsflyer id, exchanging a code and state for an AccessToken, and looking up
 * person info. Every response passes through ResponseConverter. Only the person-info lookup goes
 * through the call cache; the other methods call the API directly each time.
 */
package ru.zensabex.third_part_authorization.data.repo

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.third_part_authorization.data.EsiaApi
import ru.zensabex.third_part_authorization.domain.repo.EsiaReason
import ru.zensabex.third_part_authorization.domain.repo.EsiaRepository

internal class EsiaRepositoryImpl(
    private val api: EsiaApi,
    private val converter: ResponseConverter,
    private val esiaPersonInfoCallCache: SuspendCallCache<PersonInfo>
) : EsiaRepository {

    // Concurrent callers share a single in-flight request
    override suspend fun getPersonInfo(
        sessionId: String,
        token: String
    ): PersonInfo = esiaPersonInfoCallCache.joinPreviousOrRun {
        // A caller that joins a running request gets that request's result, which comes from the
        // sessionId and token of the caller that started it, not from its own arguments.
        converter.convert(api.getEsiaPersonInfo(sessionId, token))
    }

    override suspend fun getEsiaUrl(
        sessionId: String,
        appsflyerId: String,
        reason: EsiaReason?
    ): String = converter.convert(
        api.getEsiaAuthUrl(
            sessionId = sessionId,
            appsflyerId = appsflyerId,
            reason = when (reason) {
                // Only CHANGE_PHONE maps to a value. A null reason or any other constant sends
                // null, so getEsiaUrl(s, id, null) passes reason = null to the API.
                EsiaReason.CHANGE_PHONE -> "change_phone"
                else -> null
            }
        )
    )

    override suspend fun getDigitalProfileUrl(
        sessionId: String,
        appsflyerId: String
    ): String = converter.convert(
        api.getDigitalProfileUrl(
            sessionId = sessionId,
            appsflyerId = appsflyerId
        )
    )

    override suspend fun getNrcUrl(
        sessionId: String,
        appsflyerId: String
    ): String = converter.convert(api.getNrcUrl(sessionId, appsflyerId))

    override suspend fun getEsiaAccessToken(
        code: String,
        state: String
    ): AccessToken = converter.convert(api.getEsiaAuth(code = code, state = state))

    /**
     * Same code-and-state exchange as getEsiaAccessToken, but it calls api.getDigitalAuth instead
     * of api.getEsiaAuth.
     */
    override suspend fun getDigitalAccessToken(
        code: String,
        state: String
    ): AccessToken = converter.convert(api.getDigitalAuth(code = code, state = state))
}
