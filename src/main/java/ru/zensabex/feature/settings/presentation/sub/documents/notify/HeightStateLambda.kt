/*
 * Each invocation creates a new mutable Dp state starting at 112 dp, so callers must keep that
 * instance to share later updates.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object HeightStateLambda : Function0<MutableState<Dp>> {
    override fun invoke(): MutableState<Dp> = mutableStateOf(112.dp)
}
