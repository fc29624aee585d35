/*
 * Compose screen for the registration agreement, driven by its view model. Clicks in the view go
 * to the view model. It answers with events, which this fragment turns into a PDF viewer,
 * navigation to a web view, an OTP launch or closing. The OTP launcher is registered in onCreate,
 * and its result goes back to the view model. Closing publishes the new status as a fragment
 * result and then returns to the main screen.
 */
package ru.zensabex.abaccount.presentation.reg_agreement

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.abaccount.presentation.navigation.ABResult
import ru.zensabex.abaccount.presentation.navigation.setSurveyResult
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.base.pdfViewer

internal class ABRegAgreementFragment : BaseComposeFragment() {
    /**
     * Stays null until onCreate registers it; while it is null, OTP events launch nothing.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    private val viewModel: ABRegAgreementViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results that are not an OtpResult are dropped and never reach the view model.
        otp = otpFragmentView.registerOtpContract(this) { result ->
            viewModel.onOtpResult(result as? OtpResult ?: return@registerOtpContract)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
    }

    @Composable
    override fun FragmentContent() {
        ABRegAgreementView(
            onActionClick = viewModel::onActionClick,
            onDisclaimerClick = viewModel::onDisclaimerClick,
            onBack = ::onBack,
        )
    }

    private fun onEvent(event: ABRegAgreementEvent) {
        when (event) {
            is ABRegAgreementEvent.Pdf -> {
                pdfViewer.showPdf(
                    requireContext(),
                    event.url,
                    LL.abaccount_pdf_title,
                )
            }

            is ABRegAgreementEvent.WebView -> {
                nav(ABRegAgreementFragmentDirections.toWebView(event.url))
            }

            is ABRegAgreementEvent.Close -> {
                close(event.status)
            }

            is ABRegAgreementEvent.Otp -> {
                otp?.launch(event.action)
            }
        }
    }

    private fun close(status: ABAccountStatus?) {
        // The status, even a null one, is wrapped in NewStatus and published before leaving for
        // the main screen.
        setSurveyResult(ABResult.NewStatus(status))
        getJoinNavigator().backToMain()
    }
}
