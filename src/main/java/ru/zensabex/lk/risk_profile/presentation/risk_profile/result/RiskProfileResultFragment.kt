/*
 * Shows the outcome of a risk profile questionnaire as a Compose screen, with a button to apply
 * the result and a button to take the questionnaire again. The navigation arguments are passed to
 * the view model's constructor. The composable content reads the view model's viewState, and the
 * buttons call back into the view model. The view model answers with viewEvents, which
 * processEvent turns into navigation, an OTP prompt, a PDF view or a disclaimer. OTP results come
 * back through the launcher registered in onViewCreated and are passed to onOtpResult.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.result

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.risk_profile.R
import ru.zensabex.lk.risk_profile.presentation.risk_profile.common.RiskContent
import ru.zensabex.lk.risk_profile.presentation.risk_profile.common.RiskFile
import ru.zensabex.lk.risk_profile.presentation.risk_profile.common.RiskTitle
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.DisclaimerView
import ru.zensabex.presentation.base.PdfViewer
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.utils.navController
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.informers.IconStatus
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class RiskProfileResultFragment : BaseComposeFragment() {

    /**
     * The nested args value is what the view model receives, so it must be readable by the time
     * the view model is first accessed.
     */
    private val args: RiskProfileResultFragmentArgs by navArgs()

    /**
     * The factory lambda runs only when the view model is first created, so args is read lazily
     * rather than at construction.
     */
    private val viewModel: RiskProfileResultViewModel by alfaViewModel {
        RiskProfileResultViewModel(args.args)
    }

    /**
     * This stays null until onViewCreated, and a ShowOtp event arriving before then is silently
     * dropped by the safe call in processEvent.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Base observation is wired before this screen's own event stream.
        observeBase(viewModel)
        // Events are observed with the view lifecycle, so LiveData delivers them only while the
        // view is at least started and stops when the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        // The callback forwards only results that are OtpResult and ignores anything else the
        // contract returns.
        otp = otpFragmentView.registerOtpContract(this) {
            if (it is OtpResult) {
                viewModel.onOtpResult(it)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Applied on every start so the bar colours are restored when returning to this screen,
        // and skipped when no activity is attached.
        activity?.let {
            it.setThemedSystemBarsColor()
        }
    }

    @Composable
    override fun FragmentContent() {
        // The value is null until the first emission, and both the content and the buttons below
        // return early in that case.
        val viewState by viewModel.viewState.observeAsState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 1f weight gives the container all the height the button block leaves free, which
            // keeps the buttons at the bottom.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = {
                    (activity as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed()
                },
            ) {
                // With no state yet, this leaves the nav bar container empty instead of drawing
                // content.
                Content(state = viewState ?: return@NavBarContainer)
            }

            (viewState ?: return@Column).apply {
                // productRiskProfileGood is a nullable Boolean, so only true picks the "apply and
                // go" label, and false or null both give the plain apply label.
                val actionRes = if (productRiskProfileGood == true)
                    R.string.risk_profile_action_apply_and_go
                else
                    R.string.action_apply

                // The same actionRes is inserted into the disclaimer text, so the disclaimer
                // always names the label shown on the main button.
                VerticalButtonBlock(
                    button = ButtonParams(
                        ButtonType.RED_WHITE,
                        stringResource(actionRes),
                        true
                    ),
                    onButtonClick = {
                        viewModel.onApplyClicked()
                    },
                    secondaryButton = ButtonParams(
                        ButtonType.CLEAR_GRAY,
                        stringResource(R.string.rp_profile_qualify_again),
                        true,
                    ),
                    onSecondaryButtonClick = {
                        viewModel.onRunAgainClicked()
                    },
                    disclaimerText = stringResource(
                        R.string.risk_profile_result_disclaimer,
                        stringResource(actionRes)
                    ),
                    onDisclaimerClick = {
                        viewModel.onDisclaimerClicked()
                    },
                )
            }
        }
    }

    @Composable
    fun Content(state: RiskProfileResultViewState) {
        // Inside run, riskProfileName and riskProfileDesc come from noSignedProfile, while the
        // banner still receives the whole state.
        state.noSignedProfile.run {
            RiskTitle(
                riskProfileName = riskProfileName
            )
            // The banner sits between the title and the file link and draws nothing when there is
            // no product.
            RiskAdsBunner(state)
            RiskFile(
                onDownloadResultsClicked = {
                    viewModel.onDownloadResultsClicked()
                }
            )
            RiskContent(riskProfileDesc = riskProfileDesc)
        }
    }

    @Composable
    private fun RiskAdsBunner(state: RiskProfileResultViewState) {
        // Without a product no banner is drawn, whatever productRiskProfileGood holds.
        val product = state.product ?: return
        val prodRiskGood = state.productRiskProfileGood
        // Three cases: true shows a success informer, false shows an error naming the required
        // profile, and null shows nothing.
        when (prodRiskGood) {
            true -> {
                // The placeholder text is replaced literally, so a template without
                // "{strategy.mobileName}" is shown unchanged.
                val title = LL.risk_profile_purchase_success_title
                val description = LL.risk_profile_purchase_success_text
                    .replace("{strategy.mobileName}", product.displayName)

                Informer(
                    message = description,
                    title = title,
                    iconRes = R.drawable.ic_circle_check_24,
                    iconStatus = IconStatus.SUCCESS
                )
            }

            false -> {
                // A missing riskProfileNecessity puts an empty string into
                // "{clientRiskProfile.name}" rather than leaving the placeholder visible.
                val requiredProfile = product.riskProfileNecessity?.profileName ?: ""
                val description = LL.risk_profile_purchase_unsuccess_text
                    .replace("{strategy.mobileName}", product.displayName)
                    .replace("{clientRiskProfile.name}", requiredProfile)

                Informer(
                    message = description,
                    iconRes = R.drawable.ic_warning_16,
                    iconStatus = IconStatus.ERROR
                )
            }

            else -> Unit
        }
    }

    /**
     * Each event gets one action, and any event type not listed here is ignored.
     */
    private fun processEvent(event: RiskProfileResultViewEvent) {
        when (event) {
            is RiskProfileResultViewEvent.NavigateToQuests -> {
                // Popping up to RiskProfileAboutFragment inclusively removes it and every screen
                // above it, so going back from the questionnaire skips this result screen, and
                // single top prevents a second copy of the destination.
                navController.navigate(
                    RiskProfileResultFragmentDirections.toQuests(event.args),
                    NavOptions.Builder().setLaunchSingleTop(true)
                        .setPopUpTo(R.id.RiskProfileAboutFragment, inclusive = true)
                        .build()
                )
            }

            is RiskProfileResultViewEvent.NavigateToBuy -> {
                // Opens the replenish payment screen with the product and purchase request carried
                // by the event.
                NavigationScreen.Payment.Replenish(
                    product = event.shortClientProduct,
                    purchaseRequest = event.request
                ).jNav()
            }

            is RiskProfileResultViewEvent.NavigateToSuccess -> {
                // The success destination takes no arguments and is pushed without custom
                // navigation options.
                RiskProfileResultFragmentDirections.toSuccess().nav()
            }

            is RiskProfileResultViewEvent.ShowOtp -> otp?.launch(event.action)
            is RiskProfileResultViewEvent.ShowPdf -> (activity as PdfViewer).showPdf(
                requireContext(),
                event.path
            )

            is RiskProfileResultViewEvent.ShowDisclaimer -> (activity as DisclaimerView).showDisclaimer(
                event.id
            )

            else -> Unit
        }
    }
}
