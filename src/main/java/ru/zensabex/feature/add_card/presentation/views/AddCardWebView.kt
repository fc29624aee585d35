package ru.zensabex.feature.add_card.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the acquiring order's card form. Every redirect goes to shouldOverrideUrlLoading first, which
 * answers whether it consumed it; a failed main-frame load reports onReceivedError.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class AddCardWebView(
    context: Context,
    private val shouldOverrideUrlLoading: (String?) -> Boolean,
    private val onReceivedError: () -> Unit,
) : WebView(context) {

    private var loadedUrl: String? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                this@AddCardWebView.shouldOverrideUrlLoading(request.url?.toString())

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) this@AddCardWebView.onReceivedError()
            }
        }
    }

    /**
     * Loads the form once per URL: recomposition passes the same URL again and must not reload it.
     */
    fun setUrl(url: String) {
        if (url == loadedUrl) return
        loadedUrl = url
        loadUrl(url)
    }
}
