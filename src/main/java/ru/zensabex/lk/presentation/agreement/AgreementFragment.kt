/*
 * Shows the agreement text with accept and refuse buttons and acts on the user's choice. Accepting
 * launches a one-time-password flow for SecureAction.Agreement, passing the token from the
 * navigation arguments. The launcher is registered in onCreate, and its callback reacts only to
 * AgreementSignResult. A successful signing, a failed signing and a refusal all end by starting
 * AuthActivity.
 */
package ru.zensabex.lk.presentation.agreement

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class AgreementFragment : BaseComposeFragment() {

    /**
     * Stays null until onCreate registers it, so callers use a safe call and launch nothing before
     * then.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null
    private val args: AgreementFragmentArgs by navArgs()

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The weight of 1f gives this container all the height the buttons leave free, which
            // keeps the button block at the bottom of the column.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.agreement_fragment_title),
                onBackClick = ::onBack
            ) {
                BodyTitle(stringResource(R.string.lbl_agreement_msg), textAlign = TextAlign.Start)
                Paragraph(stringResource(R.string.agreement_part1), Styles.bodySecondary)
                Paragraph(stringResource(R.string.agreement_part2), Styles.bodySecondary)
                Paragraph(stringResource(R.string.agreement_part3), Styles.bodySecondary)
            }
            Buttons()
        }
    }

    @Composable
    private fun Buttons() {
        // The block takes each button's params followed by its click handler, with accept placed
        // first and refuse second.
        VerticalButtonBlock(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.btn_agreement_accept)
            ),
            ::onAcceptClicked,
            ButtonParams(
                type = ButtonType.CLEAR_GRAY,
                text = stringResource(R.string.btn_agreement_refuse)
            ),
            ::onRefuseClicked
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate, before any click can reach onAcceptClicked. Results of
        // any other OtpResult type are ignored.
        otp = otpFragmentView.registerOtpContract(this) {
            if (it is OtpResult.AgreementSignResult) {
                // A result with success false is handled as a refusal, which also leads back to
                // the auth screen.
                if (it.success)
                    onOtpSuccess()
                else
                    onRefuseClicked()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // These run on every start, so both bars are set again each time the screen comes back
        // into view.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    private fun onAcceptClicked() {
        // The token is read from the AgreementArgs held inside the navigation arguments.
        val otpArgs = SecureAction.Agreement(args.args.token)
        otp?.launch(otpArgs)
    }

    // Refusing also returns the user to the auth screen
    private fun onRefuseClicked() {
        onOtpSuccess()
    }

    /**
     * If the fragment has no activity, let does not run, so no screen is opened.
     */
    private fun onOtpSuccess() = activity?.let { AuthActivity.startAuthActivity(it) }
}
