/*
 * Exception that turns WebView load, HTTP and SSL failures into a one-line message, which the
 * fragment hands to the view model's onReceivedError.
 */
package ru.zensabex.lk.presentation.acquiring

import android.net.http.SslError
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

class AcquiringWebViewError : Exception {

    constructor(message: String) : super(message)

    constructor(error: WebResourceError) : this(
        buildString {
            // For example, code 5 with description x gives: c: 5, m: 'x'.
            append("c: ").append(error.errorCode)
            append(", m: ").append("'").append(error.description).append("'")
        }
    )

    constructor(error: WebResourceResponse, request: WebResourceRequest) : this(
        buildString {
            // The status code comes first and the requested URL second, separated by a comma.
            append(error.statusCode)
            append(", ")
            append(request.url)
        }
    )

    /**
     * Only the failing URL is kept; the SSL error type is not in the message.
     */
    constructor(error: SslError) : this("ssl error: ${error.url}")
}
