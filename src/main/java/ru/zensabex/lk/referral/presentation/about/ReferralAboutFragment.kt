/*
 * Shows a referral program description screen in Compose, with texts and sections that change
 * depending on whether the user was invited or is the inviter. The fragment reads its navigation
 * arguments, passes them to ReferralAboutViewModel, draws the view model's state and sends clicks
 * back to the view model. The view model replies with one-off view events. processEvent turns each
 * event into opening a browser, moving to the final screen, or starting the OTP flow, whose result
 * returns to onOtpReceived. The OTP launcher is registered in onCreate, before any event can need
 * it.
 */
package ru.zensabex.lk.referral.presentation.about

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.presentation.about.views.ReferralFaq
import ru.zensabex.lk.referral.presentation.about.views.ReferralGiftBanner
import ru.zensabex.lk.referral.presentation.about.views.ReferralTable
import ru.zensabex.lk.referral.presentation.common.BullitsBlock
import ru.zensabex.lk.referral.presentation.common.ReferralDisclaimer
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class ReferralAboutFragment : BaseComposeFragment() {

    private val args by navArgs<ReferralAboutFragmentArgs>()
    /**
     * The view model is created lazily from args.args, so the navigation arguments are only read
     * on first access.
     */
    internal val viewModel by alfaViewModel { ReferralAboutViewModel(args.args) }
    /**
     * Nullable because it is only assigned in onCreate; while it is null, processEvent skips the
     * OTP launch.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result contracts have to be registered before the fragment is started, so this
        // cannot wait for view creation; the received result goes to viewModel.onOtpReceived.
        otp = otpFragmentView.registerOtpContract(this) { viewModel.onOtpReceived(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // even if the fragment itself lives on.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.let { it.setThemedSystemBarsColor() }
    }

    @Composable
    override fun FragmentContent() {
        // state stays null until the view model's LiveData emits its first value.
        val state = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier.fillMaxSize().background(CC.background.primary).systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            with(args.args) {
                // The single youInvited flag picks the title, the gift banner and the table text,
                // so each user sees either the invited variant or the inviter variant throughout.
                val title = if (youInvited) {
                    LL.referral_invited_about_title
                } else {
                    LL.referral_inviter_about_title
                }
                NavBarContainer(
                    modifier = Modifier.fillMaxSize()
                        .background(CC.background.primary)
                        .navigationBarsPadding(),
                    initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                    scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                    title = title,
                    onBackClick = ::onBack,
                ) {
                    ScreenTitle(title = title, textAlign = TextAlign.Start)
                    if (youInvited) {
                        ReferralGiftBanner()
                    }
                    Paragraph(
                        (if (youInvited) {
                            LL.referral_invited_about_table_text
                        } else {
                            LL.referral_inviter_about_table_text
                        }),
                        Styles.bodyPrimary
                    )
                    // The table is only drawn once state exists, because it needs the main part of
                    // the state.
                    state?.let {
                        ReferralTable(
                            youInvited = youInvited,
                            state = it.main,
                        )
                    }
                    // Drawn even before state arrives; until then it receives a null product.
                    BullitsBlock(
                        product = state?.main?.referralProduct,
                        onBannerClick = {
                            viewModel.onBuyProductClicked()
                        },
                        onBannerShown = {
                            viewModel.onBannerShown()
                        }
                    )
                    ReferralFaq(viewModel::onFaqClicked)
                    ReferralDisclaimer(viewModel::onDisclaimerClicked)
                }
            }
        }
    }

    /**
     * Maps each event to a UI action: a URL opens in the browser, final-screen arguments navigate
     * onward, and a secure action starts the registered OTP launcher.
     */
    fun processEvent(event: ReferralAboutViewEvent) {
        when (event) {
            is ReferralAboutViewEvent.OpenWebView -> {
                openBrowser(event.url)
            }
            is ReferralAboutViewEvent.ShowFinal -> {
                nav(ReferralAboutFragmentDirections.toFinal(event.args))
            }
            is ReferralAboutViewEvent.Otp -> {
                otp?.launch(event.action)
            }
        }
    }

}
