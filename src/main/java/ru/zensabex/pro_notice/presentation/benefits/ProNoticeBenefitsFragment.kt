/*
 * Shows a Compose screen listing the benefits of a notice subscription, with a subscribe button,
 * and turns view model events into UI actions. The button calls the view model, which emits
 * events. The fragment answers each event by opening a tariff bottom sheet whose callbacks feed
 * back into the view model, by launching the OTP flow, or by navigating to the final screen. A
 * ProNoticeSubscribeResult from that flow is passed back to the view model. The OTP launcher is
 * set up in onCreate, before any view events are observed.
 */
package ru.zensabex.pro_notice.presentation.benefits

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.pro_notice.presentation.benefits.views.RenderProNoticeBenefitsButton
import ru.zensabex.pro_notice.presentation.choosing_subscription.ChoosingTariffBottomSheet
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class ProNoticeBenefitsFragment: BaseComposeFragment() {

    /**
     * Lazy, so the provider is first asked only on use; the factory builds a new view model only
     * when none is stored for this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ProNoticeBenefitsViewModel() }).get(ProNoticeBenefitsViewModel::class.java)
    }

    /**
     * Stays null until onCreate runs, and the safe call in processEvent skips the launch while it
     * is null.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any other result type is ignored.
        otp = otpFragmentView.registerOtpContract(this) {
            if (it is OtpResult.ProNoticeSubscribeResult) {
                viewModel.onOtpReceived()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)

        // Bound to the view's lifecycle, so events stop when the view is destroyed and a recreated
        // view subscribes again.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }


    override fun onStart() {
        super.onStart()

        activity?.setThemedSystemBarsColor()
    }


    @Composable
    override fun FragmentContent() {
        // Null until the first state is emitted, and then the button gets a null hasTrialPeriod.
        val state = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the container all remaining height, which keeps the button pinned
            // beneath it.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = LL.pro_notification_info_head_title,
                onBackClick = ::onBack,
                content = { ProNoticeBenefitsBodySlot() },
                specialHeader = { ProNoticeBenefitsHeaderSlot() }
            )

            RenderProNoticeBenefitsButton(
                hasTrialPeriod = state?.hasTrialPeriod,
                onChooseSubscriptionClick = viewModel::onChooseSubscriptionClick
            )
        }
    }


    private fun processEvent(event: ProNoticeBenefitsEvent) =
        when (event) {
            is ProNoticeBenefitsEvent.ShowChooseSubscription -> {
                // The sheet's callbacks are view model references, so tariff, contract and
                // subscribe choices go straight to the view model.
                showDialog(
                    ChoosingTariffBottomSheet.new(
                        args = event.args,
                        onTariffSelected = viewModel::onTariffSelected,
                        onContractsSelected = viewModel::onContractsSelected,
                        onSubscribeClicked = viewModel::onSubscribeClicked
                    )
                )
            }
            is ProNoticeBenefitsEvent.ShowOtp -> otp?.launch(event.action)
            is ProNoticeBenefitsEvent.ShowFinal -> ProNoticeBenefitsFragmentDirections.toProNoticeFinalFragment(event.args).nav()
        }
}
