/*
 * Runs the PIN login screen as a Compose fragment driven by PinAuthViewModel. The composable draws
 * the model's view state and sends PIN edits, fingerprint taps and clears back to the model.
 * One-shot events, observed from onViewCreated, become dialogs, navigation or finishing the
 * activity. Values posted to techAlertLiveData launch a technical-alert contract, and its result
 * is passed back to the model. The companion lets another BaseFragment listen for a block flag,
 * which this screen sets as a fragment result just before navigating up.
 */
package ru.zensabex.lk.presentation.pincode.auth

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
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.agreement.AgreementArgs
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.login.LoginFragmentDirections
import ru.zensabex.lk.presentation.promo.api_unavailable.ApiUnavailableFragment
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.ui.utils.showFingerprintDialog

@Suppress("TooManyFunctions")
internal class PinAuthFragment : BaseComposeFragment() {

    /**
     * Registered in a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. The result is force-unwrapped, so a null result from the
     * contract throws.
     */
    private val techAlertScreen =
        registerForActivityResult(ApiUnavailableFragment.Contract()) { result ->
            viewModel.onTechAlertResult(result!!)
        }

    /**
     * Resolved lazily, so the provider is only queried on first use, which happens after the
     * fragment is attached.
     */
    private val viewModel: PinAuthViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { PinAuthViewModel() }
        ).get(PinAuthViewModel::class.java)
    }

    /**
     * Back press finishes the whole hosting activity rather than popping a back stack entry.
     */
    override val onBackPressed: () -> Unit = ::close

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // are added again when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
        viewModel.techAlertLiveData.observe(viewLifecycleOwner) { techAlertScreen.launch(it) }
    }

    @Composable
    override fun FragmentContent() {
        // Renders nothing until the view state LiveData has its first value.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBar()
            PinAuthContent(
                viewState,
                viewModel::onPinChanged,
                viewModel::onFingerprintClicked,
                viewModel::clearPin
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Forwarded on every start, including a return from the background, not only the first
        // display.
        viewModel.onStart()
        activity?.setThemedSystemBarsColor()
    }

    private fun onEvent(event: PinAuthViewEvents) {
        when (event) {
            is PinAuthViewEvents.Close -> close()
            is PinAuthViewEvents.ShowLogin -> showLogin()
            is PinAuthViewEvents.ShowBlockWarning -> showBlockWarning()
            is PinAuthViewEvents.ShowMainScreen -> activity?.let { AuthActivity.startAuthActivity(it) }
            is PinAuthViewEvents.ShowAgreement -> showAgreement(event)
            is PinAuthViewEvents.ShowFingerPrint -> showFingerprintDialog()
            is PinAuthViewEvents.ShowBadAuth -> showBadAuthDialog()
        }
    }

    /**
     * Both the button and the dismiss clear the entered PIN, so after a rejection the user starts
     * again from an empty field.
     */
    private fun showBadAuthDialog() {
        AlfaDialogFragment.show(
            parentFragmentManager,
            content = getString(R.string.pin_bad_credentials),
            positiveActionTitle = getString(R.string.close),
            onPositiveAction = viewModel::clearPin,
            onDismissAction = viewModel::clearPin
        )
    }

    private fun showFingerprintDialog() {
        // Comparing with false treats a null activity as finishing and destroyed, so the dialog
        // opens only for a live, non-finishing activity.
        if (activity?.isFinishing != false || activity?.isDestroyed != false) return
        showFingerprintDialog(
            onSuccess = viewModel::onAuthByFingerprint
        )
    }

    private fun showLogin() {
        getJoinNavigator().navigateUp()
    }

    private fun showBlockWarning() {
        // The result is set before navigating up, so a screen that subscribed through
        // subscribeToBlockWarning receives true once it is started again.
        setBlockWarning(this, true)
        getJoinNavigator().navigateUp()
    }

    private fun showAgreement(event: PinAuthViewEvents.ShowAgreement) {
        // The refresh token from the event is handed on to the agreement screen as its arguments.
        val navDirections = LoginFragmentDirections.toAgreement(AgreementArgs(event.refreshToken))
        navDirections.nav()
    }

    internal fun close() {
        activity?.finish()
    }

    internal companion object {
        fun BaseFragment.subscribeToBlockWarning(
            listener: () -> Unit
        ) {
            // A missing flag defaults to false and false values are ignored, so the listener runs
            // only for a true flag. Only results set by fragments sharing this fragment's parent
            // FragmentManager reach it.
            setFragmentResultListener(BLOCK_KEY) { _, bundle ->
                val isBlocked = bundle.getBoolean(BLOCK_PARAM, false)
                if (isBlocked) listener.invoke()
            }
        }

        private fun setBlockWarning(
            fragment: BaseFragment,
            isBlocked: Boolean
        ) {
            fragment.setFragmentResult(BLOCK_KEY, bundleOf(BLOCK_PARAM to isBlocked))
        }

        private const val BLOCK_KEY = "pin_auth_block"
        private const val BLOCK_PARAM = "pin_auth_is_blocked"
    }
}
