/*
 * Chooses pinpad dimensions from the available height and hands them to composable content through
 * a composition local. PinpadTheme measures its constraints and picks the compact set when the
 * height is at most 404 dp. It then wraps the content so that pinpadTheme reads the chosen set
 * there. Outside PinpadTheme, readers get the normal set by default.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.ui.unit.dp

private val maxNormalHeight = 404.dp

/**
 * Readers recompose only when a different instance is provided, which here happens when the height
 * crosses the threshold.
 */
internal val pinpadProvider = compositionLocalOf(referentialEqualityPolicy()) { normal }

internal val normal = PinpadParams(
    verticalArrangement = 28.dp,
    horizontalArrangement = 28.dp,
    buttonSize = 80.dp,
    pinTopPadding = 32.dp,
    pinBottomPadding = 24.dp
)

private val smallScreen = PinpadParams(
    verticalArrangement = 4.dp,
    horizontalArrangement = 8.dp,
    buttonSize = 60.dp,
    pinTopPadding = 4.dp,
    pinBottomPadding = 8.dp
)

@Composable
fun PinpadTheme(content: @Composable () -> Unit) {
    BoxWithConstraints {
        // Compact layout when the available height is not above the normal threshold
        val params = if (maxHeight <= maxNormalHeight) smallScreen else normal
        CompositionLocalProvider(pinpadProvider provides params, content = content)
    }
}

val pinpadTheme: PinpadParams
    @Composable
    get() = PinpadParamsImpl.params
