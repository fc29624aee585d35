/*
 * Groups the pinpad's layout sizes as read-only Dp values, and the internal constructor limits
 * creation to this module.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

@Stable
class PinpadParams internal constructor(
    val verticalArrangement: Dp,
    val horizontalArrangement: Dp,
    val buttonSize: Dp,
    val pinTopPadding: Dp,
    val pinBottomPadding: Dp,
)
