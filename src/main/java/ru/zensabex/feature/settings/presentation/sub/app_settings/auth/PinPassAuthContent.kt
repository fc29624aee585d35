/*
 * Renders the two variants of the settings authentication step inside a column: a password form
 * and a PIN pad. PasswordContent shows a password field that takes focus once when it first
 * appears, and a next button that is enabled only when the state reports the password as valid.
 * PinContent places the entered PIN between two flexible spacers above a keypad that can offer
 * fingerprint entry or switch to the password form. A null PIN makes the PIN display shake
 * sideways. Both functions only forward input through callbacks and draw the state the caller
 * passes in.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common.PinDisplayView
import ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common.PinPadAuthSettingsView
import ru.zensabex.ui.compose.components.buttons.KeyboardButtonAuto
import ru.zensabex.ui.compose.components.input.PasswordInput
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

@Composable
fun ColumnScope.PasswordContent(
    state: SettingsAuthViewState.PassState,

    onPassChanged: (pass: String) -> Unit,
    onPassClicked: () -> Unit,
) {
    // Remembered so the same requester survives recomposition, since it is attached to the input
    // and used by the effect below.
    val focusRequester = remember { FocusRequester() }

    ScreenTitle(
        title = stringResource(R.string.settings_app_pass_auth_title),
        textAlign = TextAlign.Start
    )
    Paragraph(
        text = stringResource(R.string.settings_app_additional_enter_pass_to_continue),
        style = Styles.bodyPrimary,
        textAlign = TextAlign.Start
    )

    PasswordInput(
        value = state.pass,
        placeHolder = stringResource(R.string.settings_app_security_pass_lbl),
        onInputChange = onPassChanged,
        focusRequester = focusRequester
    )
    // Takes all leftover column height, which pushes the next button to the bottom.
    Spacer(modifier = Modifier.weight(1f))
    KeyboardButtonAuto(
        text = stringResource(R.string.next),
        enabled = state.isValid,
        onClick = onPassClicked
    )

    // The Unit key runs this once on entering composition, so focus is not requested again on
    // every keystroke.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Auth with PIN
 */
@Composable
fun ColumnScope.PinContent(
    state: SettingsAuthViewState.PinState,

    onPinChanged: (pin: String) -> Unit,
    onFingerClicked: () -> Unit,
    swapToPass: () -> Unit
) {
    // Paired with the weighted spacer below, so the title and PIN display sit centred between the
    // top and the keypad.
    Spacer(modifier = Modifier.weight(1f))

    ScreenTitle(
        title = stringResource(R.string.settings_app_pin_auth_title),
        textAlign = TextAlign.Center
    )

    // The flag starts the shake, and the callback clears it so a later trigger can start it again.
    val shake = remember { mutableStateOf(false) }
    val xPos = getShakeAnimation(shake.value) {
        shake.value = false
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .graphicsLayer {
                // The offset is applied while drawing, so the shake does not change layout.
                translationX = xPos.value.toPx()
            },
        contentAlignment = Alignment.Center
    ) {
        PinDisplayView(text = state.pin ?: "")
    }
    if (state.pin == null) {
        // The constant key runs this once while the PIN stays null. It leaves composition once a
        // PIN arrives, so a later null shakes again.
        LaunchedEffect("") {
            shake.value = true
        }
    }

    Spacer(modifier = Modifier.weight(1f))
    PinPadAuthSettingsView(
        currentPin = state.pin ?: "",
        showFinger = state.showFingerprintButton,
        onPinChanged = onPinChanged,
        onFingerClicked = onFingerClicked,
        onPassClicked = swapToPass
    )

    Spacer(modifier = Modifier.height(40.dp))
}
