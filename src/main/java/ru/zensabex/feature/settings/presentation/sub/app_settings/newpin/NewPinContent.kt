/*
 * Lays out the new PIN step inside the caller's Column. A weighted spacer comes first, then the
 * entered digits in a box that is shifted sideways by the shake offset, a second weighted spacer,
 * the pad, and a fixed 40 dp gap at the bottom. The two equal weights split the free height, so
 * the digits sit midway between the top and the pad. Digits typed on the pad leave through
 * onPinUpdated, and the resulting code returns in viewState.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.newpin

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
import androidx.compose.ui.unit.dp
import ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common.PinDisplayView
import ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common.PinPadCreateView
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

/**
 * The new PIN step in the parent column: the entered digits, then the pad. A null code means the
 * last entry was rejected (too simple or not repeated): the digits shake and start empty.
 */
@Composable
internal fun ColumnScope.NewPinContent(
    viewState: SettingsNewPinViewState,
    onPinUpdated: (String) -> Unit,
) {
    Spacer(Modifier.weight(1f))

    // Setting this to true starts the shake. The lambda given to getShakeAnimation resets it to
    // false, so a later rejection can start it again.
    val shake = remember { mutableStateOf(false) }
    val xPos = getShakeAnimation(shake.value) { shake.value = false }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .graphicsLayer { translationX = xPos.value.toPx() },
        contentAlignment = Alignment.Center
    ) {
        PinDisplayView(viewState.currentCode.orEmpty())
    }

    if (viewState.currentCode == null) {
        // The effect is keyed on isFirstStepInt(), so recompositions with the same key do not
        // restart it. It runs when a null code first appears, and again whenever that key changes
        // while the code stays null.
        LaunchedEffect(viewState.isFirstStepInt()) {
            shake.value = true
        }
    }

    Spacer(Modifier.weight(1f))

    PinPadCreateView(
        currentPin = viewState.currentCode.orEmpty(),
        onPinChanged = onPinUpdated,
    )

    Spacer(Modifier.height(40.dp))
}
