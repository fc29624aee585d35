/*
 * Shows a password or PIN entry screen inside FragmentContainerActivity and hands the entered
 * password back to whoever launched it. Contract builds the launch intent with a factory that
 * creates this fragment carrying the caller's request code, and later reads the password and that
 * code back out of the result. The fragment renders whichever state SettingsAuthViewModel
 * publishes and forwards user input to it. Success events set an OK result and finish the
 * activity. Close events finish it with no result data.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.ui.utils.showFingerprintDialog
import ru.zensabex.ui.utils.hideKeyboard

class SettingsAuthFragment : BaseComposeFragment() {

    /**
     * The Int input is a request code that comes back unchanged beside the password. For example,
     * launching with 7 and succeeding with "abc" yields ("abc", 7).
     */
    class Contract : ActivityResultContract<Int, Pair<String, Int>?>() {
        override fun createIntent(context: Context, input: Int): Intent {
            return Intent(context, FragmentContainerActivity::class.java).apply {
                putExtra(
                    FragmentFactory.FRAGMENT_FACTORY,
                    object : FragmentFactory {
                        override fun createFragment(): Fragment = SettingsAuthFragment().apply {
                            requestCode = input
                        }
                    }
                )
            }
        }

        /**
         * resultCode is ignored. A null intent or a missing password extra gives null. A missing
         * request code falls back to -1.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, Int>? {
            return intent?.getStringExtra(EXTRA_RESULT)?.let { it to intent.getIntExtra(REQUEST_CODE, -1) }
        }
    }

    private var requestCode: Int by FragmentArgumentsDelegate()

    /**
     * The view model is created lazily on first access, so the factory lambda runs once per
     * fragment instance.
     */
    private val viewModel: SettingsAuthViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { SettingsAuthViewModel() }
        )[SettingsAuthViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Both observers are bound to the view lifecycle, so they detach when the view is
        // destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, { process(it) })
        // The emitted value is not read; any emission opens the fingerprint dialog.
        viewModel.fingerprintDialogState.observe(viewLifecycleOwner) { showFingerDialog() }
    }

    @Composable
    override fun FragmentContent() {
        // Until the first state arrives, nothing is drawn at all, not even the nav bar.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CC.background.primary)
                .systemBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(onBackClick = viewModel::onCloseClick)
            // Any state other than these two renders only the nav bar.
            when (viewState) {
                is SettingsAuthViewState.PassState ->
                    PasswordContent(
                        state = viewState,
                        onPassChanged = viewModel::onPasswordUpdated,
                        onPassClicked = viewModel::onActionClick,
                    )

                is SettingsAuthViewState.PinState ->
                    PinContent(
                        state = viewState,
                        onPinChanged = viewModel::onPinCodeUpdated,
                        onFingerClicked = viewModel::onFingerprintClick,
                        swapToPass = viewModel::onShowPassClick,
                    )

                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setThemedSystemBarsColor()
    }

    private fun process(event: SettingsAuthViewEvents) {
        when (event) {
            is SettingsAuthViewEvents.HideInputMode -> hideInputMode()
            is SettingsAuthViewEvents.Success -> success(event.pass)
            is SettingsAuthViewEvents.Close -> close()
        }
    }

    private fun showFingerDialog() {
        // A recognised fingerprint is reported back to the view model, which decides what event
        // follows.
        showFingerprintDialog(viewModel::onValidFingerprint)
    }

    /**
     * The keyboard is hidden before the activity finishes. The request code is echoed so the
     * caller can tell launches apart.
     */
    private fun success(password: String) {
        hideInputMode()
        activity?.let {
            val data = Intent().apply {
                putExtra(EXTRA_RESULT, password)
                putExtra(REQUEST_CODE, requestCode)
            }
            it.setResult(Activity.RESULT_OK, data)
            it.finish()
        }
    }

    private fun hideInputMode() {
        hideKeyboard()
    }

    /**
     * This finishes without setting result data, so Contract.parseResult returns null for this
     * path.
     */
    private fun close() {
        activity?.finish()
    }

}

/**
 * These keys are shared by success and Contract.parseResult, so both must keep the same values.
 */
private const val EXTRA_RESULT = "settings_auth_password"
private const val REQUEST_CODE = "settings_request_code"
