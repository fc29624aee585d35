/*
 * Lays out the pin entry screen inside a column: a centred title, the entered-pin display, the pin
 * pad and a fixed 40 dp gap at the bottom. When the state's pin is null, the display shakes
 * sideways, and both the display and the pad treat the pin as empty. Pad input goes out through
 * onPinChanged, while fingerprint and forget taps go to callbacks that do nothing unless the
 * caller supplies them.
 */
package ru.zensabex.lk.presentation.pincode.auth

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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common.PinDisplayView
import ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common.PinPadAuthView
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

@Composable
fun ColumnScope.PinAuthContent(
    state: PinAuthViewState,
    onPinChanged: (String) -> Unit,
    onFingerClicked: () -> Unit = {},
    onForgetClicked: () -> Unit = {},
) {

    // This spacer and the one below the display have equal weights, so they share the leftover
    // height equally.
    Spacer(Modifier.weight(1f))

    ScreenTitle(stringResource(R.string.settings_app_pin_auth_title), textAlign = TextAlign.Center)

    // This flag starts the shake; the callback passed to getShakeAnimation sets it back to false,
    // so a later true can start it again.
    val shake = remember { mutableStateOf(false) }

    val xPos = getShakeAnimation(shake.value) { shake.value = false }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .graphicsLayer { translationX = xPos.value.toPx() },
        contentAlignment = Alignment.Center
    ) {
        PinDisplayView(state.pinCode ?: "")
    }

    // A null pin means the last attempt was rejected: shake the pin display
    if (state.pinCode == null) {
        // Because the key is constant, the effect runs once when the null pin enters composition.
        // It runs again only after the pin turns non-null and then null again.
        LaunchedEffect("") {
            shake.value = true
        }
    }

    Spacer(Modifier.weight(1f))

    PinPadAuthView(
        currentPin = state.pinCode.orEmpty(),
        showFinger = state.showFingerprintButton,
        onPinChanged = onPinChanged,
        onFingerClicked = onFingerClicked,
        onForgetClicked = onForgetClicked
    )

    Spacer(Modifier.height(40.dp))

}
