/*
 * Exposes the pinpad sizes that pinpadProvider currently supplies to the enclosing composition.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common

import androidx.compose.runtime.Composable

internal object PinpadParamsImpl {

    @get:Composable
    val params: PinpadParams
        get() = pinpadProvider.current
}
