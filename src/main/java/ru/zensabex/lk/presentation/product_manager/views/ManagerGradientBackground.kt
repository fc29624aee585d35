/*
 * Draws a decorative backdrop with no content of its own: a full-width box 200 dp tall, inset 50
 * dp on each side, with imageShining applied in blueberry at 0.3 alpha, offset 150 dp by 150 dp,
 * radius 20 dp, then clipped to a circle.
 */
package ru.zensabex.lk.presentation.product_manager.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.imageShining

@Composable
fun ManagerGradientBackground() {
    // The padding comes before imageShining in the chain, so imageShining receives the area left
    // inside the 50 dp side insets.
    Box(
        Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(horizontal = 50.dp)
            .imageShining(
                color = CC.static.chart.distinct.blueberry,
                alpha = 0.3f,
                x = 150.dp,
                y = 150.dp,
                radius = 20.dp,
            )
            .clip(CircleShape)
    )
}
