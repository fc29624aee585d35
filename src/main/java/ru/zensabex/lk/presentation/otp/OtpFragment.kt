/*
 * Hosts a one-time-code confirmation screen inside a container activity and hands its outcome back
 * to the caller. Contract builds the launch intent with a factory that creates the fragment for a
 * given SecureAction, and later reads an OtpResult from the activity result. While the view
 * exists, an SmsReader is subscribed and calls openSmsConfirmation with a consent intent. The SMS
 * text the user accepts comes back through onActivityResult and goes to the view model. The view
 * model drives the Compose UI through two state streams and emits one-off events that show a
 * disclaimer, open a PDF, finish, or finish with an OK result.
 */
package ru.zensabex.lk.presentation.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.presentation.pdf_viewer.PdfViewerFragment
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.presentation.utils.showDebugInfo
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class OtpFragment : BaseComposeFragment() {

    /**
     * Kept in the fragment arguments. It must be set before the view model is first used, because
     * the view model factory reads it; Contract sets it right after construction.
     */
    internal var secureAction: SecureAction by FragmentArgumentsDelegate()

    /**
     * Lazy, so the same reader instance is subscribed in onViewCreated and unsubscribed in
     * onDestroyView.
     */
    private val smsReader: SmsReader by lazy { SmsReader(::openSmsConfirmation) }
    private val viewModel by alfaViewModel { OtpViewModel(secureAction) }

    override val customBackPress = true
    /**
     * With customBackPress set, system back goes to the view model, the same as the nav bar
     * button.
     */
    override val onBackPressed: () -> Unit = { viewModel.onBackClicked() }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or denied result returns early. Only an OK result that has request code
        // SMS_CONSENT_REQUEST and non-null data reaches validateResult.
        when (resultCode == Activity.RESULT_OK) {
            false -> return
            else -> when (requestCode == SMS_CONSENT_REQUEST && data != null) {
                true -> validateResult(data)
                else -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here and unsubscribing in onDestroyView ties the reader to the view's
        // lifetime, not the fragment's.
        smsReader.subscribe(requireContext())
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)

        (rootComposeView.parent as? FrameLayout)?.let { root -> activity?.showDebugInfo(root) }
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        val viewState = viewModel.viewState.observeAsState().value
        val dataViewState = viewModel.dataViewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(onBackClick = viewModel::onBackClicked)

            // Until both streams have emitted a value, only the nav bar is drawn.
            if (viewState != null && dataViewState != null) {
                OtpFragmentContent(
                    state = viewState,
                    dataState = dataViewState,
                    onDisclaimerClicked = viewModel::onDisclaimerClicked,
                    onActionClicked = viewModel::onActionClicked,
                    updateCode = viewModel::updateCode,
                )
            }
        }
    }

    override fun onDestroyView() {
        // Pairs with the subscribe in onViewCreated, so a recreated view never holds two
        // subscriptions at once.
        smsReader.unsubscribe(requireContext())
        super.onDestroyView()
    }

    private fun processEvent(event: OtpViewEvent) = when (event) {
        is OtpViewEvent.ShowDisclaimer -> {
            showDialog(DisclaimerBottomSheet(event.id, event.jwt))
        }
        is OtpViewEvent.GoBack -> {
            // Finishes the host activity without setting a result, so Contract.parseResult sees a
            // non-OK code and returns null.
            activity?.finish()
        }
        is OtpViewEvent.Success -> {
            close(event.result)
        }
        is OtpViewEvent.Pdf -> showPdf(event)
        else -> Unit
    }

    private fun showPdf(event: OtpViewEvent.Pdf) {
        startActivity(
            PdfViewerFragment.getIntent(
                context = requireContext(),
                uri = event.url,
            )
        )
    }

    private fun close(data: OtpResult) {
        // If the fragment is detached, activity is null and no result is set.
        activity?.let { otpContext ->
            otpContext.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(EXTRA_RESULT, data)
            })
            otpContext.finish()
        }
    }

    private fun validateResult(intent: Intent) {
        val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        // A missing message extra is ignored, and the code is left for manual entry.
        message?.let(viewModel::smsMessageReceived)
    }

    internal fun openSmsConfirmation(consentIntent: Intent) {
        // The request code here is the one onActivityResult checks before it reads the SMS text.
        startActivityForResult(consentIntent, SMS_CONSENT_REQUEST)
    }

    class Contract : ActivityResultContract<SecureAction, OtpResult?>() {
        override fun createIntent(context: Context, input: SecureAction): Intent {
            return Intent(context, FragmentContainerActivity::class.java).apply {
                putExtra(
                    FragmentFactory.FRAGMENT_FACTORY,
                    object : FragmentFactory {
                        // Creates a new fragment each time the container asks, with the caller's
                        // action stored through the arguments delegate.
                        override fun createFragment(): Fragment {
                            return OtpFragment()
                                .apply {
                                    secureAction = input
                                }
                        }
                    },
                )
            }
        }

        /**
         * A non-OK code, a missing intent, or an extra that is not an OtpResult all give null, so
         * callers get the same value for cancel and failure.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): OtpResult? {
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    val serializable = intent?.getSerializableExtra(EXTRA_RESULT)

                    if (serializable is OtpResult) {
                        serializable
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
    }
}

/**
 * Shared key: close writes the result under it and parseResult reads it back.
 */
private const val EXTRA_RESULT = "result"

// Request code for the SMS user consent screen
private const val SMS_CONSENT_REQUEST = 2
