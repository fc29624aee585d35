/*
 * Drives AlfaId authorization. getUrl fetches the auth URL and remembers its redirect_uri, and
 * getTokens matches each loaded URL against that redirect by host and path. getTokens depends on
 * an earlier getUrl on the same instance, because the stored redirect is the only state and starts
 * as null.
 */
package ru.zensabex.third_part_authorization.domain.driver

import android.net.Uri
import ru.zensabex.third_part_authorization.domain.repo.AlfaIdRepository

class AlfaIdThirdPartAuthorizationDriver(
    private val repository: AlfaIdRepository
) : ThirdPartAuthorizationDriver {
    private var redirectUrl: Uri? = null

    override fun isExternalLink(url: Uri): Boolean {
        return url.scheme == ""
    }

    override suspend fun getUrl(sessionId: String, appsflyerId: String): String {

        return repository
            .getAuthUrl()
            .also {
                // The redirect is parsed from the returned URL's query parameter, and the URL
                // itself is returned unchanged.
                this.redirectUrl = Uri.parse(Uri.parse(it).getQueryParameter("redirect_uri"))
            }
    }

    override fun getTokens(url: Uri): ThirdPartAuthorizationDriver.Tokens? {
        // Before getUrl has run, no URL is recognized as the redirect.
        val redirectUrl = redirectUrl ?: return null

        if (url.host == redirectUrl.host &&
            url.path?.trim(*charArrayOf()) == redirectUrl.path?.trim(*charArrayOf())
        ) {
            val code = url.getQueryParameter("code")
            val state = url.getQueryParameter("state")
            val error = url.getQueryParameter("error")

            // login_expired is checked first so that it raises the refresh signal instead of a
            // general error. Any other error, or a missing code or state, throws; for example
            // ?code=a with no state fails.
            if (error == "login_expired") {
                throw ThirdPartAuthorizationRefresh
            } else {
                return when {
                    error != null ->
                        throw ThirdPartAuthorizationDriverError(message = "AlfaId error = $error")
                    code == null || state == null ->
                        throw ThirdPartAuthorizationDriverError(message = "Invalid code or state ($code, $state)")
                    else -> ThirdPartAuthorizationDriver.Tokens(code, state)
                }
            }
        }

        // URLs on another host or path are not the redirect and yield null.
        return null
    }
}
