/*
 * Contract for a provider's web flow: getUrl gives the page to open, and getTokens returns code
 * and state for the redirect URL, or null for other URLs.
 */
package ru.zensabex.third_part_authorization.domain.driver

import android.net.Uri

interface ThirdPartAuthorizationDriver {

    fun isExternalLink(url: Uri): Boolean = false

    suspend fun getUrl(sessionId: String, appsflyerId: String): String

    fun getTokens(url: Uri): Tokens?

    class Tokens(
        val code: String,
        val state: String,
    )
}
