/*
 * Hosts a full-size WebView inside a FrameLayout, with JavaScript enabled and zoom controls and
 * scrollbars hidden. setUrl exposes the supplied engine to page scripts and then loads the page.
 */
package ru.zensabex.lk.support.presentation.faq

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import ru.zensabex.presentation.base.webInterface.AlfaJSEngine

class FaqPageWebView(
    context: Context,
    private val engine: AlfaJSEngine,
) : FrameLayout(context) {

    private val webView: WebView = WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    init {
        addView(webView)
        webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            displayZoomControls = false
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            useWideViewPort = true
        }
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false

    }

    fun setUrl(url: String) {
        // The interface is registered before loadUrl so that the page being loaded can reach it.
        // It is registered again on every call.
        webView.addJavascriptInterface(engine, "AlfaEngine")
        webView.loadUrl(url)
    }


}
