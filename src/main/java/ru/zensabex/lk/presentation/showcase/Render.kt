/*
 * Implemented to draw an item in Compose and forward its BlockActions; isSelfInset defaults false.
 */
package ru.zensabex.lk.presentation.showcase

import androidx.compose.runtime.Composable

import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

interface Render {

    @Composable
    fun Content(item: Any, onAction: (BlockAction) -> Unit)

    val isSelfInset: Boolean get() = false
}
