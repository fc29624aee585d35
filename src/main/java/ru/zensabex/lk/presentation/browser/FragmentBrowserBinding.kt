/*
 * Finds the browser layout's toolbar and web view by id once, for the fragment's viewBinding
 * delegate.
 */
package ru.zensabex.lk.presentation.browser

import android.view.View
import android.webkit.WebView
import ru.zensabex.lk.R
import ru.zensabex.ui.views.ToolbarView

internal class FragmentBrowserBinding(rootView: View) {
    val toolbar: ToolbarView = rootView.findViewById(R.id.toolbar)
    val webView: WebView = rootView.findViewById(R.id.web_view)
}
