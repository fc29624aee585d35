/*
 * Shows a questionnaire page in a WebView when the view model reports it available, or an error
 * screen otherwise, each with a title bar that goes back. The viewState value drives render, which
 * picks the screen. The WebView path sets up clients and settings, then loads the link from
 * navigation arguments. Link navigations inside the page go through the private
 * shouldOverrideUrlLoading, which catches two fixed finish URLs.
 */
package ru.zensabex.abaccount.presentation.webview

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.R
import ru.zensabex.abaccount.presentation.navigation.ABResult
import ru.zensabex.abaccount.presentation.navigation.setSurveyResult
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.navigation.utils.getSafeJoinNavigator
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class ABWebViewFragment : BaseFragment(R.layout.fragment_webview) {

    private val args: ABWebViewFragmentArgs by navArgs()

    private val analytics: ABAccountsAnalytics by inject()

    private val viewModel: ABWebViewModel by viewModel()

    /**
     * Back logs a close event and returns to main through getJoinNavigator. The finish handlers
     * use getSafeJoinNavigator instead and skip navigation when it yields null.
     */
    override val onBackPressed: () -> Unit get() = {
        analytics.onWebviewClose()
        getJoinNavigator().backToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics.onWebviewShow()

        // The result is set to Updated at creation, whatever the questionnaire's later outcome.
        setSurveyResult(ABResult.Updated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        with(viewModel) {
            // Null states are ignored, so nothing renders until a true or false arrives.
            viewState.observe(viewLifecycleOwner) { render(it ?: return@observe) }
        }
    }

    private fun render(isWeb: Boolean) = when (isWeb) {
        true -> renderWebView()
        false -> renderUnAvailableScreen()
    }

    /**
     * view?.run makes both render functions do nothing when the fragment has no view.
     */
    private fun renderWebView() = view?.run {
        addVerticalInsets()

        findViewById<WebView>(R.id.webview).let(this@ABWebViewFragment::init)

        findViewById<ComposeView>(R.id.title).setThemedContent {
            NavBar(
                iconLeftBack = true,
                onBackClick = onBackPressed,
            )
        }
    }

    private fun renderUnAvailableScreen() = view?.run {
        findViewById<ComposeView>(R.id.title).setThemedContent {
            ABErrorView(
                onBack = onBackPressed,
            )
        }

        // Light system bars are set only for the error screen. The WebView screen adds vertical
        // insets instead.
        activity?.let { it.setLightStatusBar() }
        activity?.let { it.setLightNavigationBar() }
    }

    private fun init(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {

            // Older API levels call this overload. Both overloads lead to the same check.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return shouldOverrideUrlLoading(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return shouldOverrideUrlLoading(request.url.toString())
            }
        }

        webView.webChromeClient = object : WebChromeClient() {

            // Page console output goes to logcat with its source and line. Returning super's
            // result keeps default handling.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d(
                    "ABWebView",
                    "Console message: ${consoleMessage.message()}\n\t\tfile: ${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}"
                )
                return super.onConsoleMessage(consoleMessage)
            }
        }
        with(webView.settings) {
            // These settings are applied before loadUrl, so scripts and storage work from the
            // first page.
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        webView.run {
            loadUrl(args.questionnaireLink)
        }
    }

    // The questionnaire reports its outcome by redirecting to a finish page.
    private fun shouldOverrideUrlLoading(uri: String): Boolean {
        // Matching uses exact string equality, so a URL with any extra or reordered query falls to
        // else and loads normally. Returning true keeps the finish page from loading.
        when {
            uri == "https://www.invest-company.example/accountfinish?result=success" -> {
                analytics.onWebviewSuccess()

                getSafeJoinNavigator()?.backToMain()

                return true
            }

            uri == "https://www.invest-company.example/accountfinish?result=failure" -> {
                analytics.onWebviewError()

                // Only failure shows a message before leaving.
                showErrorMessage(R.string.common_error)

                getSafeJoinNavigator()?.backToMain()

                return true
            }

            else -> return false
        }
    }
}
