/*
 * Layout callback that stores the measured height in shared Compose state, so readers of that
 * state see the latest measured height.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.utils.asPxToDp

internal class HeightMeasureLambda(
    private val height: MutableState<Dp>,
    private val context: Context
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The pixel height is converted with asPxToDp before being wrapped as Dp.
        height.value = coordinates.size.height.asPxToDp(context).dp
    }
}
