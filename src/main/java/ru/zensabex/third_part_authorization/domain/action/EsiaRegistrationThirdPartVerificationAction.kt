/*
 * Parses the named query parameter as a URI and returns its path.
 */
package ru.zensabex.third_part_authorization.domain.action

import android.net.Uri

fun Uri.getRedirectPath(key: String): String? {
    return Uri.parse(getQueryParameter(key)).path
}
