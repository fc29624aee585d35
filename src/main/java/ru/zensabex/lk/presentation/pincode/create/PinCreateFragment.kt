/*
 * Hosts the PIN creation screen by building PinCreateViewModel from navigation arguments,
 * rendering its view state with Compose, and forwarding PIN input and back presses to that view
 * model. The view model answers through viewEvents with single PinCreateEvent values, and the
 * fragment maps each one to an action: opening the agreement screen, moving to payment
 * confirmation, starting the auth activity, finishing the activity, or showing a fingerprint
 * dialog. The user's choice in that dialog goes back to the view model through onSetBiometric, so
 * control loops between fragment and view model until a navigation event leaves the screen.
 */
package ru.zensabex.lk.presentation.pincode.create

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs

import ru.zensabex.core.utils.TapsCounter
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.agreement.AgreementArgs
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.utils.popUpTo
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class PinCreateFragment : BaseComposeFragment() {

    private val args by navArgs<PinCreateFragmentArgs>()

    /**
     * The factory lambda passes the PinCreateArgs held inside the Safe Args wrapper to the view
     * model.
     */
    private val viewModel: PinCreateViewModel by alfaViewModel {
        PinCreateViewModel(args.args)
    }

    private val counter = TapsCounter()

    /**
     * Back presses reach the view model only when counter.click() returns true; otherwise the
     * press is swallowed with no action.
     */
    override val onBackPressed: () -> Unit = {
        if (counter.click()) {
            onBackClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so events stop being delivered once the view is
        // destroyed and are bound again when it is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    @Composable
    override fun FragmentContent() {
        // Draws nothing while the LiveData holds no state yet.
        val state = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar()
            PinCreateContent(
                state = state,
                onPinUpdated = { viewModel.onPinUpdated(it) },
            )
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setThemedSystemBarsColor()
    }

    private fun onBackClicked() {
        viewModel.onBackClicked()
    }

    private fun processEvent(event: PinCreateEvent) {
        when (event) {
            is PinCreateEvent.ShowFingerprint -> showFingerprint()
            is PinCreateEvent.ShowAgreement -> showAgreement(event)
            is PinCreateEvent.NavigateBack -> activity?.finish()
            is PinCreateEvent.NavigateMain -> AuthActivity.startAuthActivity(requireActivity())
            is PinCreateEvent.NavigatePayment -> {
                // Payment confirmation is opened with nav options from
                // popUpTo(R.id.RegConfirmation), using the arguments carried by the event.
                PinCreateFragmentDirections.toPaymentConfirmation(
                    event.args
                ).nav(navOptions = popUpTo(R.id.RegConfirmation))
            }
        }
    }

    private fun showAgreement(event: PinCreateEvent.ShowAgreement) {
        PinCreateFragmentDirections.toAgreement(AgreementArgs(event.token)).nav()
    }

    private fun showFingerprint() {
        // Dismissal reports false and the positive button reports true to onSetBiometric; the
        // fragment manager passed is null if the fragment has no activity.
        AlfaDialogFragment.show(
            fragmentManager = activity?.supportFragmentManager,
            title = getString(R.string.fingerprint_create_title),
            content = getString(R.string.fingerprint_create_subtitle),
            negativeActionTitle = getString(R.string.fingerprint_create_action_cancel),
            positiveActionTitle = getString(R.string.fingerprint_create_action_ok),
            onDismissAction = { viewModel.onSetBiometric(false) },
            onPositiveAction = { viewModel.onSetBiometric(true) },
        )
    }
}
