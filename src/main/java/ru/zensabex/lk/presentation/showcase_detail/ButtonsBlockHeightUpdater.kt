/*
 * Layout callback that writes a node's measured height, in pixels as a Float, into shared mutable
 * Compose state.
 */
package ru.zensabex.lk.presentation.showcase_detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class ButtonsBlockHeightUpdater(
    private val buttonsBlockHeight: MutableState<Float>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        buttonsBlockHeight.value = coordinates.size.height.toFloat()
    }
}
