/*
 * Looks up the acquiring layout's loader, web view, toolbar and content container once from a root
 * view, so callers can use them as typed fields.
 */
package ru.zensabex.lk.presentation.acquiring

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import ru.zensabex.lk.R
import ru.zensabex.ui.views.LoadingView
import ru.zensabex.ui.views.ToolbarView

internal class FragmentAcquiringBinding(rootView: View) {
    val loader: LoadingView = rootView.findViewById(R.id.loader)
    val webView: WebView = rootView.findViewById(R.id.webview)
    val toolbar: ToolbarView = rootView.findViewById(R.id.toolbar)
    val content: LinearLayout = rootView.findViewById(R.id.content)
}
