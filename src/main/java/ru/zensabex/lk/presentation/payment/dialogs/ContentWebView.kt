/*
 * Renders an HTML string in a WebView that fills this FrameLayout, with JavaScript, a wide
 * viewport and text autosizing on, and zoom controls and scrollbars off.
 */
package ru.zensabex.lk.presentation.payment.dialogs

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

class ContentWebView(context: Context) : FrameLayout(context) {
  private val webView = WebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  init {
    addView(webView)
    webView.settings.run {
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

  fun setUrl(data: String) {
    // The argument is loaded as utf-8 HTML markup with no base URL; it is not fetched as an
    // address.
    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
  }
}
