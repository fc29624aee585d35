/*
 * Base screen for a payment page shown in a WebView. The view model publishes the page URL, and
 * every navigation, finished page and load failure is reported back to that view model. The view
 * model answers through viewEvents, which processEvent routes to subclass hooks for success or
 * processor error, to an external browser, or to onBack. Subclasses supply the view model and the
 * two result hooks, with T as the order data and ProcessorR as the processor result. Modal
 * progress hides the WebView behind a loader.
 */
package ru.zensabex.lk.presentation.acquiring

import ru.zensabex.core.domain.model.payment.OrderId
import android.annotation.SuppressLint
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible

import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.viewBinding

abstract class BaseAcquiringFragment<T : Any, ProcessorR : Any> :
    BaseFragment(R.layout.fragment_acquiring) {

    /**
     * Built on first access by the subclass's createViewModel, so the subclass must be able to
     * build it by onViewCreated.
     */
    private val viewModel: AcquiringViewModel<T, ProcessorR> by lazy { createViewModel() }

    private val binding by viewBinding { FragmentAcquiringBinding(it) }

    /**
     * Holds this fragment only between onStart and onStop, so the WebView's client keeps no
     * reference to a stopped fragment.
     */
    private val client = object : WebChromeClient() {
        private var view: BaseAcquiringFragment<*, *>? = null

        fun attachView(newView: BaseAcquiringFragment<*, *>) {
            view = newView
        }

        fun detachView() {
            view = null
        }
    }

    override fun onStart() {
        super.onStart()
        client.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        client.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.content.addVerticalInsets()
        binding.toolbar.backListener = { viewModel.onBackClicked() }

        initWebView(binding.webView)

        observeBase(viewModel)

        // Events drive the screen's reactions, and each new URL from acquiringUrlLiveData is
        // loaded into the WebView.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        viewModel.acquiringUrlLiveData.observe(viewLifecycleOwner, ::showPaymentPage)
    }

    protected abstract fun createViewModel(): AcquiringViewModel<T, ProcessorR>
    protected abstract fun showSuccess(orderId: OrderId, data: T, res: ProcessorR)
    protected abstract fun showProcessorError(orderId: OrderId, data: T)

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView) {
        webView.webChromeClient = client
        webView.webViewClient = object : WebViewClient() {

            // Each finished page's URL is handed to the view model's onRedirect.
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                viewModel.onRedirect(Uri.parse(url))
            }

            // Older API levels call this string overload. Both overloads defer to the view model,
            // where true stops the WebView from loading the URL itself.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return viewModel.shouldOverrideUrlLoading(Uri.parse(url))
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return viewModel.shouldOverrideUrlLoading(request.url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                viewModel.onReceivedError(AcquiringWebViewError(error))
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                viewModel.onReceivedError(AcquiringWebViewError(errorResponse, request))
                super.onReceivedHttpError(view, request, errorResponse)
            }

            // The error is reported first. The base call then cancels the load, as WebViewClient
            // does by default.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                viewModel.onReceivedError(AcquiringWebViewError(error))
                super.onReceivedSslError(view, handler, error)
            }
        }

        // Scripts run on the page and may open windows without a user gesture.
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
    }

    private fun showPaymentPage(url: String) {
        binding.webView.loadUrl(url)
    }

    /**
     * Covers all four event types of the sealed class.
     */
    private fun processEvent(event: AcquiringProcessorEvents<T, ProcessorR>) {
        when (event) {
            is AcquiringProcessorEvents.Success -> showSuccess(event.orderId, event.data, event.res)
            is AcquiringProcessorEvents.Error -> showProcessorError(event.orderId, event.data)
            is AcquiringProcessorEvents.OpenUrlExternal -> openUrlExternal(event.uri)
            is AcquiringProcessorEvents.Close -> onBack()
        }
    }

    private fun openUrlExternal(uri: Uri) {
        requireContext().openBrowser(uri)
    }

    /**
     * The loader and the WebView are shown in turn, never together.
     */
    override fun toggleModalProgress(show: Boolean) {
        binding.loader.isVisible = show
        binding.webView.isVisible = !show
    }
}
