/*
 * Hosts a WebView, created in code, that renders an HTML body string, and hides the whole field
 * when the body is null. Init configures the WebView settings once; after that, setBody either
 * calls setGone or loads the markup directly as data instead of fetching a URL.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class BodyWebViewField@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * It is built and added as a child in code, so this class inflates no layout.
     */
    private val webView = WebView(context).also { addView(it) }

    init {
        overScrollMode = OVER_SCROLL_NEVER
        webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            displayZoomControls = false
            // Together with useWideViewPort, this zooms wide pages out to fit the screen width
            // instead of showing them at actual size.
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            useWideViewPort = true
        }
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
    }

    fun setBody(body: String?) {
        if (body == null) {
            this.setGone()
        } else {
            this.setVisible()
            // Because the base URL is null, relative links in the markup have no site to resolve
            // against.
            webView.loadDataWithBaseURL(
                /* baseUrl = */ null,
                /* data = */ body,
                /* mimeType = */ "text/html",
                /* encoding = */ "utf-8",
                /* historyUrl = */ null
            )
        }
    }
}
