/*
 * Draws a 40dp circle-clipped avatar from an image source and, when a badge is given, overlays the
 * matching indicator in the top-left corner of the same box.
 */
package ru.zensabex.ui.compose.components.display_elements

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.components.indicators.HotspotIndicator
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter

@Composable
fun Avatar(
    source: ImageSource,
    badge: BadgeType? = null
) {
    val paintComposable: Painter = source.toPainter()
    Box(
        modifier = Modifier
            .size(40.dp)
            .testTag("Component_Display_Avatar"),
        contentAlignment = Alignment.TopStart
    ) {
        // The image fills the whole 40dp box before it is clipped, so the circle always matches
        // the box size, and the null content description marks it as decorative.
        Image(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape),
            painter = paintComposable,
            contentDescription = null
        )
        // Exhaustive over the sealed BadgeType: no badge draws nothing, Counter passes on its
        // count and animation flag, and Dot draws an outlined hotspot.
        when(badge){
            null ->{}
            is BadgeType.Counter -> CounterIndicator(count = badge.count, bounceAnimation = badge.bounceAnimation)
            BadgeType.Dot -> HotspotIndicator(withOutline = true)
        }
    }
}
