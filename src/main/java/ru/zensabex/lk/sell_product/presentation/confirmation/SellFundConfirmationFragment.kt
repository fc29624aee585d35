/*
 * Shows the confirmation step for selling a fund: a scrolling Compose page with the sale
 * conditions, a resident switch, the payout requisites and the investor data, plus a continue
 * button with a disclaimer. The screen draws the viewState of SellFundConfirmationViewModel, which
 * is built from the navigation arguments, and passes user actions back to it. One-shot viewEvents
 * from the view model trigger the side effects: showing a disclaimer, editing the profile, OTP
 * confirmation and moving to the final screen. The OTP launcher is registered in onCreate, and its
 * result is sent back through onOtpReceived.
 */
package ru.zensabex.lk.sell_product.presentation.confirmation

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.sell_product.R
import ru.zensabex.lk.sell_product.presentation.fund.Toolbar
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class SellFundConfirmationFragment: BaseComposeFragment() {

    private val args: SellFundConfirmationFragmentArgs by navArgs()

    /**
     * Koin creates the view model lazily on first access and passes args.args as its constructor
     * parameter.
     */
    private val viewModel: SellFundConfirmationViewModel by viewModel { parametersOf(args.args) }

    /**
     * Stays null until onCreate runs, so launching OTP goes through a safe call.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result contracts must be registered before the fragment is started, which is
        // why this happens in onCreate and not in onViewCreated.
        otp = otpFragmentView.registerOtpContract(this) {
            // Only a ProductSellResult reaches the view model; any other OtpResult is ignored.
            if (it is OtpResult.ProductSellResult) {
                viewModel.onOtpReceived(it.success)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the light system bars are restored each time the screen becomes
        // visible again.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the view model has published its first state.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(Modifier
            .systemBarsPadding()
            .fillMaxSize()) {
            Toolbar(args.args.saleAccountParams.product.displayName, ::onBack)

            val scrollState = rememberScrollState()
            // weight(1f) gives this scrolling column the remaining height, which keeps Buttons
            // pinned below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState)
            ) {
                ScreenTitle(stringResource(R.string.sell_fund_confirmation_check))

                RenderConditions(
                    condition = viewState.saleConditions,
                    resident = viewState.isResident,
                    changeResident = viewModel::changeResident,
                    showHint = ::showHint
                )

                RenderRequisites(viewState.destination, viewModel::navigateOnChangeData)

                RenderInvestor(viewState.investor)
            }

            Buttons(
                actionBtnIsEnabled = viewState.actionBtnIsEnabled,
                onContinueClicked = { viewModel.onContinueClicked() }
            )
        }
    }

    @Composable
    private fun Buttons(
        actionBtnIsEnabled: Boolean,
        onContinueClicked: () -> Unit
    ) {
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.sell_fund_confirmation_continue),
                enabled = actionBtnIsEnabled
            ),
            onButtonClick = onContinueClicked,
            disclaimerText = stringResource(R.string.sell_fund_confirmation_disclaimer),
            onDisclaimerClick = { viewModel.onDisclaimerClicked() }
        )
    }

    /**
     * ShowOtp does nothing if the launcher has not been registered yet.
     */
    private fun process(event: SellFundConfirmationViewEvent) {
        when (event) {
            is SellFundConfirmationViewEvent.ShowDisclaimer -> showDisclaimer(event.id)
            is SellFundConfirmationViewEvent.NavigateOnEdit -> navigateOnChangeData()
            is SellFundConfirmationViewEvent.ShowOtp -> otp?.launch(event.action)
            is SellFundConfirmationViewEvent.ShowSuccess -> showSuccess(event.args)
        }
    }

    private fun showSuccess(args: SellProductSuccessArgs) {
        SellFundConfirmationFragmentDirections.toFinal(args).nav()
    }

    /**
     * The host activity must implement DisclaimerView; otherwise the cast throws
     * ClassCastException.
     */
    private fun showDisclaimer(id: DisclaimerId) {
        (activity as DisclaimerView).showDisclaimer(id)
    }

    /**
     * Handles NavigateOnEdit by opening the profile settings screen rather than a screen inside
     * this flow.
     */
    private fun navigateOnChangeData() {
        NavigationScreen.SettingsProfile.jNav()
    }
}
