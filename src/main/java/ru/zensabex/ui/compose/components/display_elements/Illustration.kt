/*
 * Draws an ImageSource as a fixed-size decorative Compose image in five variants: 40 dp, 24 dp, 40
 * dp with rounded corners, 56 dp, and a 24 dp image centred on a 40 dp circle. Each variant turns
 * the source into a painter with toPainter and gives no content description. The first four tint
 * with cc.elements.primary only when colorTint is set, while CircleIllustration picks the tint
 * from the source type.
 */
package ru.zensabex.ui.compose.components.display_elements

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.modifyIf

@Composable
fun Illustration(
    source: ImageSource,
    colorTint: Boolean
) {
    // When colorTint is false the filter is null, so the painter's own colors are drawn unchanged.
    val filter = if (colorTint) ColorFilter.tint(cc.elements.primary) else null

    Image(
        modifier = Modifier
            .size(size = 40.dp)
            .testTag("Component_Display_Illustration"),
        painter = source.toPainter(),
        contentDescription = null,
        colorFilter = filter
    )
}

@Composable
fun IllustrationIcon(
    source: ImageSource,
    colorTint: Boolean
) {
    val filter = if (colorTint) ColorFilter.tint(cc.elements.primary) else null

    // Only ImageSource.Remote sources get the 5 dp rounded clip, and it is applied after size, so
    // it cuts the 24 dp bounds.
    Image(
        modifier = Modifier
            .size(size = 24.dp)
            .modifyIf(source is ImageSource.Remote){ this
                .clip(RoundedCornerShape(5.dp))
            }
            .testTag("Component_Display_Illustration"),
        painter = source.toPainter(),
        contentDescription = null,
        colorFilter = filter
    )
}

@Composable
fun IllustrationBadge(
    source: ImageSource,
    colorTint: Boolean
) {
    val filter = if (colorTint) ColorFilter.tint(cc.elements.primary) else null

    // Unlike IllustrationIcon, the rounded clip here applies to every source type.
    Image(
        modifier = Modifier
            .size(size = 40.dp)
            .clip(RoundedCornerShape(5.dp))
            .testTag("Component_Display_Illustration"),
        painter = source.toPainter(),
        contentDescription = null,
        colorFilter = filter
    )
}

@Composable
fun IllustrationLarge(
    source: ImageSource,
    colorTint: Boolean
) {
    val filter = if (colorTint) ColorFilter.tint(cc.elements.primary) else null

    // This variant has its own test tag, so tests looking for Component_Display_Illustration do
    // not match it.
    Image(
        modifier = Modifier
            .size(size = 56.dp)
            .testTag("Component_Display_IllustrationLarge"),
        painter = source.toPainter(),
        contentDescription = null,
        colorFilter = filter
    )
}

@Composable
fun CircleIllustration(
    source: ImageSource
) {
    // The 24 dp image is centred in the 40 dp circle, which leaves an 8 dp ring of surface color
    // on each side.
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(cc.background.surface, CircleShape)
            .testTag("Component_Display_Illustration"),
        contentAlignment = Alignment.Center
    ) {
        // Only ImageSource.Res sources are tinted, and all other sources keep their own colors.
        Image(
            modifier = Modifier
                .size(24.dp),
            painter = source.toPainter(),
            contentDescription = null,
            colorFilter = if (source is ImageSource.Res) ColorFilter.tint(cc.elements.primary) else null
        )
    }
}
