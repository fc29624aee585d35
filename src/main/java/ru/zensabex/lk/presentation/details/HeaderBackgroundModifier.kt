/*
 * Appends CC's primary background colour to the passed modifier; being composable, it may only be
 * called within composition.
 */
package ru.zensabex.lk.presentation.details

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.zensabex.ui.compose.utils.CC

internal object HeaderBackgroundModifier {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier = modifier.background(
        color = CC.background.primary,
    )
}
