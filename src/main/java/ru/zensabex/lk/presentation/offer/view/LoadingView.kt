/*
 * Draws a skeleton placeholder card of the height the caller passes in. The card is a rounded
 * surface box, inset 16 dp from both sides, holding two short rounded bars stacked at its
 * top-left. An endless animation drives one alpha value that makes the bars pulse while the card
 * behind them stays solid.
 */
package ru.zensabex.lk.presentation.offer.view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space

@Composable
fun LoadingView(height: Dp) {
    // The transition is remembered, so recomposition keeps the running animation instead of
    // restarting it.
    val infiniteTransition = rememberInfiniteTransition()

    // Pulsing placeholder opacity between 0.3 and 1
    val pulseAlpha: Float by infiniteTransition.animateFloat(
        initialValue = .3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                delayMillis = 0,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Alpha comes after background in the chain, so only the bars fade and the surface does not;
    // each 1000 ms linear sweep reverses, giving a 2000 ms cycle.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(height)
            .background(CC.background.surface, RoundedCornerShape(16.dp))
            .alpha(pulseAlpha),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(16.dp)
        ) {
            // Wider 160 by 16 dp bar; the 16 dp corner radius is clamped to half its height, 8 dp,
            // giving round ends.
            Spacer(
                modifier = Modifier
                    .width(160.dp)
                    .height(16.dp)
                    .background(CC.background.primary, RoundedCornerShape(16.dp))
            )

            // Leaves 8 dp between the two bars.
            Space(8.dp)

            // Narrower 74 by 12 dp bar; the radius is clamped to 6 dp, so it is round-ended too.
            Spacer(
                modifier = Modifier
                    .width(74.dp)
                    .height(12.dp)
                    .background(CC.background.primary, RoundedCornerShape(16.dp))
            )
        }
    }
}
