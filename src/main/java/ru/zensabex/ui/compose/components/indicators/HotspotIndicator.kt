/*
 * Draws a 10 dp accent dot, optionally ringed by CC.background.primary. Preview shows both
 * variants side by side on blue.
 */
package ru.zensabex.ui.compose.components.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC

@Composable
fun HotspotIndicator(
    modifier: Modifier = Modifier,
    withOutline: Boolean = false,
) {
    val sizedModifier = modifier
        .size(10.dp)

    // With an outline, the full 10 dp is clipped round and filled first, so the 1 dp padding below
    // leaves a visible ring.
    val indicatorModifier = if (withOutline) {
        sizedModifier
            .clip(CircleShape)
            .background(CC.background.primary)
    } else {
        sizedModifier
    }

    // The caller's modifier is applied before the size; the accent dot is always 8 dp after the 1
    // dp inset.
    Box(
        modifier = indicatorModifier
            .padding(1.dp)
            .clip(CircleShape)
            .background(CC.elements.accent)
    )
}

@Composable
fun Preview() {
    Row(
        modifier = Modifier.background(Color.Blue),
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        HotspotIndicator()
        HotspotIndicator(withOutline = true)
    }
}
