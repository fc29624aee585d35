/*
 * Holds a composable lambda, run within an animated visibility scope, that only draws a fixed 4 dp
 * tall spacer.
 */
package ru.zensabex.lk.presentation.portfolio_analytics

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private val navBarDenseSpacer: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(Modifier.height(4.dp))
}
