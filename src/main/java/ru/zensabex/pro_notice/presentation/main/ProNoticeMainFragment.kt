/*
 * Shows the screen for managing a notification subscription and turns view model events into
 * bottom sheets, one-time-password prompts, a PDF viewer or navigation. The Compose content reads
 * state from the view model's viewState. Clicks on the tariff, contracts and documents blocks are
 * forwarded to view model methods. The view model answers through viewEvents, which processEvent
 * maps to the right UI action. The bottom sheets and the OTP result callback report back into the
 * same view model, so user choices keep looping through it.
 */
package ru.zensabex.pro_notice.presentation.main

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.base.pdfViewer
import ru.zensabex.pro_notice.presentation.cancel_subscription.SubscriptionCancellationIssuesBottomSheet
import ru.zensabex.pro_notice.presentation.change_contracts.ChangeContractsBottomSheet
import ru.zensabex.pro_notice.presentation.change_tariff.ChangeTariffBottomSheet
import ru.zensabex.pro_notice.presentation.current_tariff.CurrentTariffBottomSheet
import ru.zensabex.pro_notice.presentation.documents.ProNoticeDocumentsBottomSheet
import ru.zensabex.pro_notice.presentation.main.views.RenderProNoticeMainDocuments
import ru.zensabex.pro_notice.presentation.main.views.RenderProNoticeMainHeader
import ru.zensabex.pro_notice.presentation.main.views.RenderProNoticeMainSubscriptionDetail
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class ProNoticeMainFragment : BaseComposeFragment() {
    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so the same
     * instance is used by onCreate, onViewCreated and FragmentContent.
     */
    private val viewModel: ProNoticeMainViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ProNoticeMainViewModel() })
            .get(ProNoticeMainViewModel::class.java)
    }

    /**
     * Stays null until onCreate registers it, which is why every launch goes through a safe call.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the fragment starts, so the launcher can be used later. A
        // change-tariff result and a subscribe result each trigger their own view model handler,
        // and any other OtpResult subtype is ignored.
        otp = otpFragmentView.registerOtpContract(this) { otpResult ->
            when (otpResult) {
                is OtpResult.ProNoticeChangeTariffResult -> viewModel.onOtpChangeTariffReceived()
                is OtpResult.ProNoticeSubscribeResult -> viewModel.onOtpChangeSubscribeReceived()
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // not added twice when the view is created again.
        viewModel.viewEvents.observe(viewLifecycleOwner, Observer(::processEvent))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so system bar colours are set again after returning from another
        // screen. If the fragment has no activity, the call is skipped.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // This is null until the first state is emitted, so every value passed below is null-safe
        // and the child views get nulls at first.
        val state = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) lets the container fill the height left in the Column, and it shows the
            // special header above the scrolling content.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = LL.pro_notification_notification_manage_title,
                onBackClick = ::onBack,
                specialHeader = { RenderProNoticeMainHeader() },
            ) {
                Paragraph(
                    text = LL.pro_notification_notification_manage_text,
                    style = Styles.bodyPrimary,
                )

                RenderProNoticeMainSubscriptionDetail(
                    hasTrialPeriod = state?.hasTrialPeriod,
                    subscriptionInfo = state?.subscriptionInfo,
                    selectedContracts = state?.selectedContracts,
                    onTariffClicked = viewModel::onTariffClicked,
                    onContractsClicked = viewModel::onContractsClicked,
                )

                // True only if every link in the chain is non-null and the documents list has at
                // least one item; a null anywhere or an empty list gives false.
                RenderProNoticeMainDocuments(
                    hasDocuments = state?.subscriptionInfo?.subscription?.documents?.isNotEmpty() == true,
                    onDocumentsClicked = viewModel::onDocumentsClicked,
                )
            }
        }
    }

    // Returns null when an OTP event arrives before the launcher is registered.
    private fun processEvent(event: ProNoticeMainEvent): Unit? = when (event) {
        is ProNoticeMainEvent.ShowCurrentTariff -> {
            // Each sheet gets the event's args and view model method references, so a choice made
            // in the sheet flows back to the view model. This sheet has two exits: changing the
            // tariff or cancelling the subscription.
            CurrentTariffBottomSheet.new(
                event.args,
                viewModel::onChangeTariffClicked,
                viewModel::onCancelSubscriptionClicked,
            ).let { dialog ->
                showDialog(dialog)
            }
        }

        is ProNoticeMainEvent.ShowTariffChange -> {
            ChangeTariffBottomSheet.new(
                event.args,
                viewModel::onNewTariffApplied,
            ).let { dialog ->
                showDialog(dialog)
            }
        }

        is ProNoticeMainEvent.ShowContractsChange -> {
            ChangeContractsBottomSheet.new(
                event.args,
                viewModel::onNewContractsApplied,
            ).let { dialog ->
                showDialog(dialog)
            }
        }

        is ProNoticeMainEvent.ShowCancellationIssues -> {
            SubscriptionCancellationIssuesBottomSheet.new(
                event.args,
                viewModel::sendCancellationIssues,
            ).let { dialog ->
                showDialog(dialog)
            }
        }

        is ProNoticeMainEvent.ShowDocuments -> {
            ProNoticeDocumentsBottomSheet.new(
                event.args,
                viewModel::onDocumentClicked,
            ).let { dialog ->
                showDialog(dialog)
            }
        }

        is ProNoticeMainEvent.ShowChangeTariffOtp -> otp?.launch(event.action)
        is ProNoticeMainEvent.ShowChangeSubscribeOtp -> otp?.launch(event.action)

        is ProNoticeMainEvent.OpenPdf -> {
            // The URI is passed as a string, and requireContext throws if the fragment is no
            // longer attached when the event arrives.
            pdfViewer.showPdf(
                context = requireContext(),
                uri = event.uri.toString(),
            )
        }

        is ProNoticeMainEvent.ShowFinal -> {
            // Hands the event's args to the final screen of the flow through the generated
            // directions.
            ProNoticeMainFragmentDirections.toProNoticeFinalFragment(event.args).nav()
        }
    }
}
