/*
 * Shows the agreement screen as a column: a scrolling nav-bar container with the agreement content
 * sits above a bottom button block, and the block's continue and disclaimer clicks go to the view
 * model. The view model answers through viewEvents, and processEvent turns each event into
 * closing, navigation, an OTP launch, a PDF viewer or a browser. The OTP launcher is registered in
 * onViewCreated, and its result decides the next step: an OtpResult goes back to the view model,
 * anything else closes the screen.
 */
package ru.zensabex.lk.dfa.presentation.agreement

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.dfa.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.PdfViewer
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.openBrowser

internal class DfaAgreementFragment : BaseComposeFragment() {

    /**
     * Resolved lazily through Koin on first access.
     */
    private val viewModel by viewModel<DfaAgreementViewModel>()
    /**
     * Stays null until onViewCreated registers it, so a ShowOtp event handled before then is
     * dropped by the safe call instead of launching.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so the observation follows the view's lifecycle rather
        // than the fragment's.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)

        // Registration runs each time the view is created, replacing the previous launcher.
        otp = otpFragmentView.registerOtpContract(this) {
            // Only an OtpResult counts as success; any other result closes the screen through
            // onBack.
            if (it is OtpResult) viewModel.onOtpSuccess(it) else onBack()
        }
    }

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) takes all free height, pinning the button block to the bottom; the scroll
            // content is the agreement's image, title, text and advantages.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_cross_24,
                onBackClick = ::onBack,
            ) { DfaAgreementContent() }
            // The main button calls onActionClick and the disclaimer link calls onDisclaimerClick,
            // so the view model decides what each click leads to.
            HorizontalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.lbl_continue),
                ),
                onButtonClick = viewModel::onActionClick,
                disclaimerText = stringResource(id = R.string.dfa_disclaimer),
                onDisclaimerClick = { viewModel.onDisclaimerClick() },
            )
        }
    }

    private fun processEvent(event: DfaAgreementViewEvent) {
        // ShowPdf casts the hosting activity to PdfViewer, so that activity must implement it or
        // the cast throws a ClassCastException; ShowError goes through jNav with a
        // NavigationScreen, while ShowFinal uses the generated directions of this fragment.
        when (event) {
            is DfaAgreementViewEvent.Close -> onBack()
            is DfaAgreementViewEvent.ShowOtp -> otp?.launch(event.action)
            is DfaAgreementViewEvent.ShowError -> jNav(NavigationScreen.DfaError)
            is DfaAgreementViewEvent.ShowFinal -> nav(DfaAgreementFragmentDirections.toDfaFinalFragment())
            is DfaAgreementViewEvent.ShowPdf -> (activity as PdfViewer).showPdf(requireContext(), event.link)
            is DfaAgreementViewEvent.ShowWebView -> openBrowser(event.link)
        }
    }
}
