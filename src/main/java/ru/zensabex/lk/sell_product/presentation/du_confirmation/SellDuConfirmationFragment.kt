/*
 * Shows a sale confirmation screen in Compose, drawn from the view model's state, and turns the
 * view model's one-off events into navigation, a disclaimer or an OTP request. The view model is
 * built from the navigation arguments. The OTP launcher is registered in onCreate, and its result
 * is passed back to the view model. Events are observed in onViewCreated, and each one is handled
 * by process.
 */
package ru.zensabex.lk.sell_product.presentation.du_confirmation

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.sell_product.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class SellDuConfirmationFragment : BaseComposeFragment() {
    private val args: SellDuConfirmationFragmentArgs by navArgs()
    /**
     * The view model gets args.args as its Koin parameter, so the navigation arguments are read
     * the first time the view model is touched, in onViewCreated.
     */
    private val viewModel: SellDuConfirmationViewModel by viewModel { parametersOf(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)

        // Observing with viewLifecycleOwner ties the observer to the view, so it is dropped when
        // the view is destroyed and added again when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
    }

    /**
     * Stays null until onCreate assigns it, which is why ShowOtp launches it through a safe call.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity result launchers have to be registered before the fragment reaches STARTED, so
        // this happens in onCreate. Only ProductSellResult is forwarded; any other OtpResult is
        // ignored.
        val otpContract = otpFragmentView.registerOtpContract(this) { result ->
            if (result is OtpResult.ProductSellResult) {
                viewModel.onOtpReceived(result.success)
            }
        }
        otp = otpContract
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart, so the light status and navigation bars are applied again each time the
        // screen becomes visible.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the view state LiveData holds a value.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .systemBarsPadding()
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(
                title = stringResource(R.string.sell_confirm_du_title),
                subtitle = viewState.title,
                iconLeftBack = true,
                onBackClick = ::onBack,
            )
            // weight(1f) gives the scrolling content the remaining height, which keeps Buttons
            // pinned below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ScreenTitle(stringResource(R.string.sell_fund_confirmation_check))
                RenderOperations(viewState.source)
                RenderRequisites(viewState.destination, viewModel::onChangeRequisitesClicked)
            }

            Buttons(
                onContinueClicked = viewModel::onContinueClicked,
                onDisclaimerClicked = viewModel::onDisclaimerClicked,
            )
        }
    }

    private fun process(event: SellDuConfirmationViewEvents) {
        when (event) {
            is SellDuConfirmationViewEvents.NavigateOnEdit -> {
                // Editing requisites goes to bank selection with the source from the original
                // arguments, not from the view state.
                val action = SellDuConfirmationFragmentDirections.toSelectBank(args.args.source)
                action.nav()
            }
            is SellDuConfirmationViewEvents.ShowDisclaimer ->
                showDisclaimer(event.id)
            is SellDuConfirmationViewEvents.ShowOtp ->
                otp?.launch(event.action)
            is SellDuConfirmationViewEvents.ShowSuccess -> {
                val action = SellDuConfirmationFragmentDirections.toSuccess(event.args)
                action.nav()
            }
        }
    }

    /**
     * The cast requires the host activity to implement DisclaimerView; otherwise it throws
     * ClassCastException.
     */
    private fun showDisclaimer(id: DisclaimerId) {
        (activity as DisclaimerView).showDisclaimer(id)
    }
}
