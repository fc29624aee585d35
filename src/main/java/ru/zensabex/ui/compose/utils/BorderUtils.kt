/*
 * Wraps composable content without adding anything; BorderDebug just calls content.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.runtime.Composable

@Composable
fun BorderDebug(content: @Composable () -> Unit) {
    content()
}
