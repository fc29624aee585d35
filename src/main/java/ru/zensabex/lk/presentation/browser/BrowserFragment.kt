/*
 * Shows one web page inside a container activity. getIntent builds an intent for
 * FragmentContainerActivity that carries a FragmentFactory, and that factory creates this fragment
 * with the url stored in its arguments. When the view is created, the fragment reads the url back,
 * makes the toolbar's back button finish the activity, sets up the WebView and loads the page.
 */
package ru.zensabex.lk.presentation.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import kotlin.jvm.JvmStatic
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.viewBinding

class BrowserFragment : BaseFragment(R.layout.fragment_browser) {

    private val binding: FragmentBrowserBinding by viewBinding { FragmentBrowserBinding(it) }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the light status and navigation bars are set again each
        // time the fragment becomes visible.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val url = arguments?.getString(URL).orEmpty()

        view.addVerticalInsets()
        // Back finishes the whole host activity rather than popping only this fragment.
        binding.toolbar.backListener = { activity?.finish() }
        // Runs before loadUrl so that the clients and settings already apply to the first page
        // load.
        initWebView()
        binding.webView.loadUrl(url)
    }

    @Suppress("SetJavaScriptEnabled")
    private fun initWebView() {
        // With a WebViewClient set, the WebView follows link clicks itself instead of handing them
        // to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
    }

    companion object {

        /**
         * The same key is written in createFragment and read in onViewCreated.
         */
        private const val URL = "url"

        @JvmStatic
        fun getIntent(context: Context, url: String): Intent = Intent(
            context,
            FragmentContainerActivity::class.java,
        ).putExtra(
            FragmentFactory.FRAGMENT_FACTORY,
            object : FragmentFactory {
                // The factory captures url and travels as an intent extra. It goes to putExtra
                // as a Serializable, so anything it captures must serialize too.
                override fun createFragment() = BrowserFragment().apply {
                    arguments = Bundle().apply {
                        putString(URL, url)
                    }
                }
            },
        )
    }
}
