/*
 * Wraps a single WebView that renders the HTML string passed to setBody, and hides the whole field
 * when there is no body. The WebView has match-parent width and wrap-content height, and its
 * settings are fixed once in init.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class BodyWebViewField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val webView = WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    init {
        addView(webView)
        // A wide viewport with overview mode fits the page to the view's width, and text
        // autosizing adjusts text size within that fit. Zoom controls and scrollbars are turned
        // off.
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

    fun setBody(body: String?) {
        // Only null hides the field; an empty string still shows it and loads an empty page.
        if (body == null) {
            setGone()
        } else {
            setVisible()
            // With a null base URL, relative links in the body have no base to resolve against.
            webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null)
        }
    }

}
