/*
 * Shows the referral main screen in Compose from ReferralMainViewModel's state and turns the view
 * model's one-off events into navigation, browser, share, bottom sheet and OTP actions. The state
 * LiveData feeds FragmentContent, and each block there hands user actions back to the view model.
 * viewEvents is observed once the view exists and each event goes to processEvent. The OTP
 * launcher is set up in onCreate, and its result goes back through onOtpReceived. onStart
 * reapplies the themed system bar colors and notifies the view model every time the fragment
 * starts.
 */
package ru.zensabex.lk.referral.presentation.main

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.R
import ru.zensabex.lk.referral.presentation.bottom.ShareReferralBottomSheet
import ru.zensabex.lk.referral.presentation.common.BullitsBlock
import ru.zensabex.lk.referral.presentation.common.ReferralDisclaimer
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.ui.utils.shareText

internal class ReferralMainFragment : BaseComposeFragment() {

    private val viewModel: ReferralMainViewModel by alfaViewModel { ReferralMainViewModel() }

    /**
     * Nullable because it is only assigned in onCreate. An Otp event that arrives while it is
     * still null is silently dropped by the safe call in processEvent.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The OTP result is passed straight to the view model, which decides what follows. The
        // fragment does not inspect the result.
        otp = otpFragmentView.registerOtpContract(this) { viewModel.onOtpReceived(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties the observer to the view. When the view is
        // destroyed the observer goes away, and a recreated view registers a fresh one instead of
        // stacking a duplicate.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    override fun onStart() {
        super.onStart()
        activity?.setThemedSystemBarsColor()
        viewModel.onStart()
    }

    @Composable
    override fun FragmentContent() {
        // The state stays null until the LiveData holds a value, so the first composition may have
        // nothing to render below the nav bar.
        val viewState by viewModel.viewState.observeAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = cc.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(title = LL.referral_title, onBackClick = ::onBack)
            // The nav bar is drawn at once so the user can always go back. The scrollable content
            // appears only after the view model publishes a state.
            viewState?.let {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Both this block and InviteOthersBlock call the same onAboutClicked handler.
                    // The youInvited flag tells the view model which of the two about buttons was
                    // pressed.
                    YouInvitedBlock(
                        state = it,
                        onAmountChange = { amount -> viewModel.onAmountChanged(amount) },
                        onInvestClicked = { viewModel.onInvestClicked() },
                        onAboutClicked = { viewModel.onAboutClicked(youInvited = true) },
                    )
                    InviteOthersBlock(
                        inviterInfo = it.main.inviterInfo,
                        onRecommendClicked = { viewModel.onRecommendClicked() },
                        onAboutClicked = { viewModel.onAboutClicked(youInvited = false) },
                    )
                    BullitsBlock(
                        product = it.main.referralProduct,
                        onBannerClick = { viewModel.onBuyBannerClicked() },
                        onBannerShown = { viewModel.onBannerShown() },
                    )
                    Space(size = 16.dp)
                    // The extra spacing above keeps the disclaimer apart from the bullets block.
                    ReferralDisclaimer(onDisclaimerClicked = viewModel::onDisclaimerClicked)
                }
            }
        }
    }

    /**
     * Each event variant triggers one action. ShowThanksBottom passes referralProductInPortfolio
     * to the sheet and routes the sheet's buy action to onBuyProductClicked. Share uses the
     * referral_main_share_title string as the title and needs an attached context, because
     * requireContext throws otherwise.
     */
    fun processEvent(event: ReferralMainViewEvent) {
        when (event) {
            is ReferralMainViewEvent.NavigateAbout -> nav(ReferralMainFragmentDirections.toAbout(event.args))
            is ReferralMainViewEvent.OpenWebView -> openBrowser(event.url)
            is ReferralMainViewEvent.Otp -> otp?.launch(event.action)
            is ReferralMainViewEvent.ShowFinal -> nav(ReferralMainFragmentDirections.toFinal(event.args))
            is ReferralMainViewEvent.ShowThanksBottom -> showDialog(
                ShareReferralBottomSheet.new(event.referralProductInPortfolio) { viewModel.onBuyProductClicked() },
            )
            is ReferralMainViewEvent.Share -> requireContext().shareText(event.message, getString(R.string.referral_main_share_title))
        }
    }
}
