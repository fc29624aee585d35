/*
 * Builds the Compose screen where the user types a one-time code sent by SMS, drawn inside a
 * caller's ColumnScope. OtpFragmentContent lays out a title, the pin field, an optional phone
 * line, an optional disclaimer and an action button. Display values come from OtpViewState, and
 * the per-action texts come from OtpDataViewState.secureAction. One FocusRequester is shared
 * between the pin field and the focus helper, so both a tap on empty content and the startup
 * effect put focus back into the code input. User input leaves only through the three callbacks.
 */
package ru.zensabex.lk.presentation.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureAction
import ru.zensabex.abaccount.domain.secure.ABPaymentSecureAction
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.dfa.domain.secure.DfaAgreementSecureAction
import ru.zensabex.lk.domain.auth.AuthSecureAction
import ru.zensabex.pro_notice.domain.secure.ProNoticeChangeTariffSecureAction
import ru.zensabex.pro_notice.domain.secure.ProNoticeSubscribeSecureAction
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.KeyboardButton
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.input.common.PinCodeInputField
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

@Composable
fun ColumnScope.OtpFragmentContent(
    state: OtpViewState,
    dataState: OtpDataViewState,
    onDisclaimerClicked: () -> Unit,
    onActionClicked: () -> Unit,
    updateCode: (String) -> Unit
) {
    // Remembered so the same requester survives recomposition. A fresh instance on each pass would
    // no longer be the one handed to PinCodeInputField.
    val requester = remember { FocusRequester() }
    val keyboardManager = LocalFocusManager.current

    // weight(1f) gives this column the height the parent has left over after measuring the
    // disclaimer and button. Those two are declared after it, so they sit below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .clearClickable { onContentClicked(keyboardManager, requester) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        BodyTitle(
            text = stringResource(id = R.string.enter_code_from_sms),
            subTitle = getTopText(dataState.secureAction),
            textAlign = TextAlign.Center
        )

        PinView(state.otpCode, state.shake, updateCode, requester)

        PhoneView(dataState)
    }

    DisclaimerView(dataState, onDisclaimerClicked)

    ActionButton(state.actionState, dataState.secureAction, onActionClicked)

    // Focus the pin field shortly after the screen appears
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this effect runs once when the content enters composition, not on
        // every recomposition. It waits 200 ms before moving focus.
        delay(200)
        onContentClicked(keyboardManager, requester)
    }
}

/**
 * Clears whatever currently holds focus, then requests focus on the pin field.
 */
private fun onContentClicked(keyboardManager: FocusManager, requester: FocusRequester) {
    keyboardManager.clearFocus()
    requester.requestFocus()
}

@Composable
private fun PinView(pin: String, shakeCount: Int?, updateCode: (String) -> Unit, requester: FocusRequester) {
    // Local flag that drives the shake. getShakeAnimation turns it back to false through its
    // callback.
    val (shaking, setShaking) = remember { mutableStateOf(false) }
    val shake = getShakeAnimation(shaking) { setShaking(false) }

    Box(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth()
            .offset(x = shake.value)
            .padding(top = 12.dp, bottom = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        PinCodeInputField(
            otpText = pin,
            focusRequester = requester,
            onInputChange = { code: String -> updateCode(code) }
        )
    }

    // shakeCount is the effect key. Each new non-null value restarts the effect and starts a
    // shake: going from 1 to 2 shakes again, while an unchanged value does not. A null value never
    // shakes.
    shakeCount?.let {
        LaunchedEffect(shakeCount) { setShaking(true) }
    }
}

@Composable
private fun PhoneView(state: OtpDataViewState) {
    // The phone line is drawn only when a phone is present, and it is formatted through toString.
    state.phone?.let {
        Paragraph(
            text = stringResource(R.string.send_code_on, it.toString()),
            style = Styles.bodySecondary,
            textAlign = TextAlign.Center,
            color = CC.text.secondary
        )
    }
}

@Composable
private fun DisclaimerView(state: OtpDataViewState, onDisclaimerClicked: () -> Unit) {
    // The disclaimer field only decides whether this block shows. The displayed text is chosen
    // from secureAction, not from the disclaimer value.
    if (state.disclaimer != null) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Disclaimer(
                text = getDisclaimerText(action = state.secureAction),
                textAlign = TextAlign.Center,
                onClick = { onDisclaimerClicked() }
            )
        }
    }
}

@Composable
private fun ActionButton(state: ActionState, action: SecureAction, onActionClicked: () -> Unit) {
    // Sign uses the action-specific label. Resend with seconds = 30 shows the timer string filled
    // with 30. Resend at 0 seconds, or any other state, shows the plain resend label.
    val text = when {
        state is ActionState.Sign -> getActionText(action)
        state is ActionState.Resend && state.seconds > 0 ->
            stringResource(id = R.string.registration_otp_resend_timer, state.seconds)
        else -> stringResource(id = R.string.registration_otp_resend)
    }

    // When the keyboard is visible, a KeyboardButton is shown; otherwise a VerticalButtonBlock is.
    // Both get the same text, enabled flag and click handler.
    if (WindowInsets.isKeyboardVisible) {
        KeyboardButton(
            text = text,
            enabled = state.isEnabled,
            onClick = onActionClicked
        )
    } else {
        VerticalButtonBlock(
            button = ButtonParams(ButtonType.RED_WHITE, text, state.isEnabled),
            onButtonClick = onActionClicked,
        )
    }
}

@Composable
private fun getActionText(action: SecureAction): String {
    // Only AuthSecureAction gets the login label, and every other action gets the sign label.
    return stringResource(
        id = when (action) {
            is AuthSecureAction -> R.string.otp_login
            else -> R.string.otp_sign
        }
    )
}

@Composable
private fun getDisclaimerText(action: SecureAction): String {
    // For the two pro-notice actions, the text comes from LL rather than from Android resources.
    // Any action not listed falls back to the base disclaimer.
    return when (action) {
        is ProNoticeSubscribeSecureAction, is ProNoticeChangeTariffSecureAction -> {
            LL.pro_notification_sign_conditions_text
        }
        is ABAgreementSecureAction -> stringResource(id = R.string.otp_base_disclaimer_ab_agreement)
        is ABPaymentSecureAction -> stringResource(id = R.string.otp_base_disclaimer_ab_transfer)
        is DfaAgreementSecureAction -> stringResource(id = R.string.otp_base_disclaimer_dfa_transfer)
        else -> stringResource(id = R.string.otp_base_disclaimer_text)
    }
}

@Composable
private fun getTopText(action: SecureAction): String {
    // Maps the secure action to the subtitle under the title by grouping actions into documents,
    // request, buy, exchange, sale, pro-notice and DFA texts. Any action not listed gets the
    // generic text.
    return when (action) {
        is SecureAction.SignDocuments, is SecureAction.Agreement -> stringResource(id = R.string.otp_top_text_docs)

        is SecureAction.ChangePersonData, is SecureAction.Qualification, is SecureAction.RiskProfile,
        is SecureAction.IisOneClickDeduction, is SecureAction.QualificationResending ->
            stringResource(id = R.string.otp_top_text_request)

        is SecureAction.ClientBuyProduct, is SecureAction.ClientSignProduct, is SecureAction.GuestBuyProduct,
        is SecureAction.CollectionPurchase ->
            stringResource(id = R.string.otp_top_text_buy)

        is SecureAction.DuExchange, is SecureAction.FundExchange -> stringResource(id = R.string.otp_top_text_exchange)

        is SecureAction.SaleFund, is SecureAction.SaleDu, is SecureAction.SaleForeignDu ->
            stringResource(id = R.string.otp_top_text_sale)

        is ProNoticeChangeTariffSecureAction, is ProNoticeSubscribeSecureAction -> {
            LL.pro_notification_sign_change_contracts_subscription
        }
        is DfaAgreementSecureAction -> stringResource(id = R.string.otp_top_text_dfa)
        else -> stringResource(id = R.string.otp_top_text_other)
    }
}
