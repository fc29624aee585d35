/*
 * Drives ESIA authorization. getUrl requests the start URL with the reason given at construction,
 * which may be null, and getTokens picks out the redirect by its path.
 */
package ru.zensabex.third_part_authorization.domain.driver

import android.net.Uri
import ru.zensabex.third_part_authorization.domain.repo.EsiaReason
import ru.zensabex.third_part_authorization.domain.repo.EsiaRepository

class EsiaThirdPartAuthorizationDriver(
    private val reason: EsiaReason?,
    private val repository: EsiaRepository,
) : ThirdPartAuthorizationDriver {

    override suspend fun getUrl(sessionId: String, appsflyerId: String): String {
        return repository.getEsiaUrl(
            sessionId = sessionId,
            appsflyerId = appsflyerId,
            reason = reason,
        )
    }

    override fun getTokens(url: Uri): ThirdPartAuthorizationDriver.Tokens? {
        // Only the exact path is compared, with host and scheme ignored, so this path on any host
        // matches.
        if (url.path != "/security/esia/authorize") {
            return null
        }

        // Absent code or state parameters become empty strings, so the caller gets Tokens instead
        // of an error.
        return ThirdPartAuthorizationDriver.Tokens(
            code = url.get("code"),
            state = url.get("state"),
        )
    }

    private fun Uri.get(key: String): String = getQueryParameter(key).orEmpty()
}
