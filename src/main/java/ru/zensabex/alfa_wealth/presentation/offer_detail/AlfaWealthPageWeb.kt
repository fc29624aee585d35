/*
 * Wraps a WebView that fills a FrameLayout. The init block sets it up for JavaScript, DOM storage
 * and wide-viewport layout. setUrl exposes the given engine to page scripts and then loads the
 * page.
 */
package ru.zensabex.alfa_wealth.presentation.offer_detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import ru.zensabex.presentation.base.webInterface.AlfaJSEngine

class AlfaWealthPageWeb(
    context: Context,
    private val engine: AlfaJSEngine,
) : FrameLayout(
    context,
) {
    private val webView = WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    init {
        addView(webView)
        setupWebView()
    }

    fun setUrl(url: String) {
        // The engine is added before loadUrl because an injected object only becomes visible to
        // JavaScript after the next page load. Each call registers it again under the same name.
        webView.addJavascriptInterface(engine, "AlfaEngine")
        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = with(webView.settings) {
        javaScriptEnabled = true
        builtInZoomControls = false
        displayZoomControls = false
        loadWithOverviewMode = true
        domStorageEnabled = true
        layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        // Together with loadWithOverviewMode, this lets the page use its own viewport width and
        // open zoomed out to fit the screen.
        useWideViewPort = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
    }
}
