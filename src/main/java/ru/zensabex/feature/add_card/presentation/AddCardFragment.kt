/*
 * Shows a card-adding web form and reports its outcome to whichever screen opened it. The view
 * model's state supplies a PaymentOrder whose formUrl is loaded into an embedded web view, and the
 * web view's URL-override and error callbacks go back to the view model. The view model answers
 * with view events, which processEvents turns into a fragment result. A success result also closes
 * the screen. Callers register through subscribeToAddCardResult, which fires only on success.
 */
package ru.zensabex.feature.add_card.presentation

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.feature.add_card.R
import ru.zensabex.feature.add_card.presentation.views.AddCardWebView
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class AddCardFragment : BaseComposeFragment() {

    companion object {
        /**
         * Both keys are shared by setResult and subscribeToAddCardResult, so they must stay equal
         * on both sides or results are silently lost.
         */
        private const val BUNDLE_KEY = "add_card_key"
        private const val REQUEST_KEY = "add_card_result"

        /**
         * The listener runs only when the bundle holds true; a false value or a missing key (which
         * defaults to false) is ignored, so an ErrorResult never reaches the caller.
         */
        fun BaseFragment.subscribeToAddCardResult(listener: () -> Unit) {
            setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                val result = bundle.getBoolean(BUNDLE_KEY, false)
                if (result) {
                    listener()
                }
            }
        }

        /**
         * This is a private extension on BaseFragment; processEvents calls it with this fragment
         * as the receiver.
         */
        private fun BaseFragment.setResult(success: Boolean) {
            setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY to success))
        }
    }

    private val viewModel: AddCardViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvents)
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        val viewState: PaymentOrder? by viewModel.viewState.observeAsState()

        NavBarContainer(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
                .imePadding(),
            initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = stringResource(R.string.fragment_add_card_title),
            onBackClick = ::onBack,
            content = {
                WebView(viewState?.formUrl)
            }
        )
    }

    @Composable
    private fun WebView(url: String?) {
        // Nothing is drawn until viewState holds a PaymentOrder with a non-null formUrl.
        url?.let {
            val modifier = Modifier.padding(horizontal = 16.dp)
            // The factory builds the web view once, and update runs on each recomposition, passing
            // the latest url to setUrl.
            AndroidView(
                factory = {
                    AddCardWebView(
                        context = requireContext(),
                        shouldOverrideUrlLoading = viewModel::shouldOverrideUrlLoading,
                        onReceivedError = viewModel::onReceivedError
                    )
                },
                modifier = modifier,
                update = { webView ->
                    webView.setUrl(url)
                }
            )
        }
    }

    private fun processEvents(viewEvent: AddCardViewEvent) {
        when (viewEvent) {
            is AddCardViewEvent.SuccessResult -> {
                // The result is posted before navigating back so the listener has it when the
                // previous screen resumes.
                setResult(true)
                navigateBack()
            }

            is AddCardViewEvent.ErrorResult -> {
                // On error the screen stays open, and the false result is dropped by
                // subscribeToAddCardResult.
                setResult(false)
            }
        }
    }

    private fun navigateBack() {
        onBack()
    }
}
