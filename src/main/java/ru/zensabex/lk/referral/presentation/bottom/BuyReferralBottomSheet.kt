/*
 * Shows a bottom sheet with one of two Compose layouts, picked by the hasProduct flag of the view
 * model's state, and lets the user start a purchase. A tap on the buy button goes to the view
 * model, which answers through viewEvents. processEvent then either launches the OTP launcher
 * registered in onCreate or navigates to the final screen. The OTP result goes back to the view
 * model, so the view model drives the flow while the sheet renders state and carries out events.
 */
package ru.zensabex.lk.referral.presentation.bottom

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.R
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.BaseViewModelFactory

class BuyReferralBottomSheet : BaseBottomSheet() {

    /**
     * Created on first access and scoped to this sheet through ViewModelProvider, so the stored
     * instance is reused across configuration changes and the factory runs only when none exists.
     */
    private val viewModel: BuyReferralViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { BuyReferralViewModel() })[BuyReferralViewModel::class.java]
    }

    /**
     * Null until onCreate registers the contract, and an Otp event arriving before then is skipped
     * by the safe call in processEvent.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every OTP result, whatever its outcome, is forwarded unchanged to the view model, which
        // decides the next step.
        otp = otpFragmentView.registerOtpContract(this) { otpResult ->
            viewModel.onOtpReceived(otpResult)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed even
        // if the sheet itself lives on.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    @Composable
    override fun Content() {
        // observeAsState yields null until the LiveData holds a value, and the sheet draws nothing
        // until then.
        val state = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a product the sheet only informs, and both of its controls just dismiss it.
            // Without one it offers the purchase.
            if (state.hasProduct) {
                HasProductContent()
            } else {
                HasNotProductContent()
            }
        }
    }

    @Composable
    private fun HasProductContent() {
        HeaderPrimary(
            title = LL.bottom_sheet_after_invest_title2,
            onCloseClick = { close() },
        )

        Paragraph(
            text = LL.bottom_sheet_after_invest_text2,
            style = Styles.bodyPrimary,
        )

        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = LL.bottom_sheet_after_invest_buttonname2,
            ),
            onButtonClick = { close() },
        )
    }

    @Composable
    private fun HasNotProductContent() {
        HeaderPrimary(
            title = LL.bottom_sheet_after_invest_title1,
            onCloseClick = { close() },
        )

        Paragraph(
            text = LL.bottom_sheet_after_invest_text1,
            style = Styles.bodyPrimary,
        )

        // The primary button starts the purchase through the view model, and the secondary one
        // postpones it by dismissing the sheet.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = LL.bottom_sheet_after_invest_buttonname1,
            ),
            onButtonClick = { onBuyClicked() },
            secondaryButton = ButtonParams(
                type = ButtonType.CLEAR_GRAY,
                text = stringResource(R.string.action_later),
            ),
            onSecondaryButtonClick = { close() },
        )
    }

    private fun onBuyClicked() {
        viewModel.onBuyProductClicked()
    }

    private fun close() {
        dismiss()
    }

    /**
     * Otp launches the OTP flow with the event's action, and ShowFinal navigates to the final
     * screen with the event's args.
     */
    fun processEvent(event: BuyReferralViewEvent) {
        when (event) {
            is BuyReferralViewEvent.Otp -> otp?.launch(event.action)
            is BuyReferralViewEvent.ShowFinal -> BuyReferralBottomSheetDirections.toFinal(event.args).nav()
        }
    }
}
