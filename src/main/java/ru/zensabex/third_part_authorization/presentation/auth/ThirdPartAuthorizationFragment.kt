/*
 * Shows a web page inside a fragment hosted by FragmentContainerActivity and returns the outcome
 * to the caller as an activity result. The companion builds the launch Intent and stores an
 * EsiaInput under BUNDLE_KEY_RESULT in the fragment arguments. The view model reads that input
 * through args, publishes the URL to load, and decides each navigation request from the WebView
 * client. Its view events then finish the activity with an EsiaResult stored under the same key,
 * finish it with no result, or open an external browser. parse reads the result back only on
 * RESULT_OK.
 */
package ru.zensabex.third_part_authorization.presentation.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.third_part_authorization.di.diModule
import ru.zensabex.third_part_authorization.domain.EsiaInput
import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setThemedSystemBarsColor

/**
 * One key holds the EsiaInput in the fragment arguments and the EsiaResult in the result Intent,
 * so createIntent, args, close and parse must all use it.
 */
private const val BUNDLE_KEY_RESULT = "esia_key_result"

open class ThirdPartAuthorizationFragment : BaseComposeFragment() {

    /**
     * Built lazily on first access, so args is read only after the arguments are set. The factory
     * runs only when the provider has no stored instance for this fragment.
     */
    private val viewModel: ThirdPartAuthorizationViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory {
                ThirdPartAuthorizationViewModel(
                    input = args,
                    module = diModule.thirdPartAuthorizationModule
                )
            }
        )[ThirdPartAuthorizationViewModel::class.java]
    }

    /**
     * Throws if the arguments are missing, and the cast fails if the stored value is not an
     * EsiaInput.
     */
    open val args: EsiaInput
        get() = requireArguments().getSerializable(BUNDLE_KEY_RESULT) as EsiaInput

    @Composable
    override fun FragmentContent() {
        // Stays null until the view model posts a URL, and each new value recomposes the screen so
        // that update runs again.
        val webViewUrl = viewModel.webViewUrl.observeAsState().value

        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            NavBar(iconLeftBack = false, onBackClick = viewModel::onCloseClicked)

            // The factory builds the WebView once. Update runs after it and on each recomposition:
            // it clears only the in-memory cache (false) before loading, and a null URL leaves the
            // current page in place.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        webViewClient = customWebViewClient
                    }
                },
                update = { webView ->
                    webView.clearCache(false)
                    webViewUrl?.let(webView::loadUrl)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setThemedSystemBarsColor()

        observeBase(viewModel)

        // Events are tied to the view lifecycle, so none are handled once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    /**
     * Return finishes without setResult, so the caller gets RESULT_CANCELED and parse yields null.
     */
    protected open fun processEvent(event: ThirdPartAuthorizationEvent) {
        when (event) {
            is ThirdPartAuthorizationEvent.Close -> close(event.result)
            is ThirdPartAuthorizationEvent.Return -> activity?.finish()
            is ThirdPartAuthorizationEvent.OpenBrowser -> openBrowser(url = event.uri)
        }
    }

    private fun close(result: EsiaResult) {
        // The result is set before finish so that the caller receives it.
        activity?.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(BUNDLE_KEY_RESULT, result)
        })

        activity?.finish()
    }

    private val customWebViewClient = object : WebViewClient() {

        // Any failure while handling the redirect falls back to default loading
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // A true value from onRedirect stops the WebView from loading the URL itself, and
            // false lets it load the page.
            return runCatching {
                viewModel.onRedirect(url = request.url)
            }.getOrDefault(false)
        }

        // Only server-side errors are reported as load failures
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            // For example, a 503 reports a load error, while a 404 is left for the page to show.
            if (errorResponse.statusCode >= 500) {
                viewModel.onLoadError()
            }
        }
    }

    companion object {

        /**
         * Launches the flow with the phone number wrapped as EsiaInput.ChangePhone, and yields
         * null when the activity ends without RESULT_OK.
         */
        fun changePhoneContract(): ActivityResultContract<MobilePhone, EsiaResult?> =
            object : ActivityResultContract<MobilePhone, EsiaResult?>() {
                override fun createIntent(context: Context, input: MobilePhone): Intent {
                    return ThirdPartAuthorizationFragment.createIntent(context, EsiaInput.ChangePhone(input))
                }

                override fun parseResult(resultCode: Int, intent: Intent?): EsiaResult? {
                    return ThirdPartAuthorizationFragment.parse(resultCode, intent)
                }
            }

        internal fun createIntent(context: Context, input: EsiaInput): Intent {

            // The factory goes into the Intent so that FragmentContainerActivity can build the
            // fragment, and it captures input for the arguments.
            val fragmentFactory = object : FragmentFactory {

                override fun createFragment(): Fragment {
                    return ThirdPartAuthorizationFragment().apply {
                        arguments = bundleOf(BUNDLE_KEY_RESULT to input)
                    }
                }
            }

            return Intent(context, FragmentContainerActivity::class.java).apply {
                putExtra(FragmentFactory.FRAGMENT_FACTORY, fragmentFactory)
            }
        }

        internal fun parse(code: Int, intent: Intent?): EsiaResult? {
            return if (code == Activity.RESULT_OK) {
                // The safe cast yields null when the extra is absent or of another type.
                intent?.getSerializableExtra(BUNDLE_KEY_RESULT) as? EsiaResult
            } else {
                null
            }
        }
    }
}
