/*
 * Draws a small pill-shaped badge showing an integer, in one of three colour styles, optionally
 * pulsing and optionally ringed. CounterIndicator picks the colours from the style, then builds a
 * modifier chain in which order matters: scaling wraps everything, the ring is drawn before the
 * circular clip so it is not cut off, and the padding sits inside the background. The outline
 * extension draws that ring 1dp outside the element's bounds and then draws the content on top.
 */
package ru.zensabex.ui.compose.components.indicators

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun CounterIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    style: CounterIndicatorStyle = CounterIndicatorStyle.Accent,
    withOutline: Boolean = false,
    bounceAnimation: Boolean = false,
) {
    // The Inverse badge is filled with background.primary, so a ring in that same colour would not
    // show; it takes elements.outline instead.
    val outlineColor = if (style == CounterIndicatorStyle.Inverse) {
        cc.elements.outline
    } else {
        cc.background.primary
    }
    // The style chooses both the fill and the text colour. Every style has a branch, so the when
    // needs no else.
    val (backgroundColor, textColor) = when (style) {
        CounterIndicatorStyle.Accent -> cc.elements.accent to cc.static.white
        CounterIndicatorStyle.Surface -> cc.elements.divider to cc.text.primary
        CounterIndicatorStyle.Inverse -> cc.background.primary to cc.text.primary
    }
    // The scale runs from 1.00 to 1.14 in 600 ms and back again, so one full pulse takes 1200 ms
    // and repeats forever.
    val animationScale = if (bounceAnimation) {
        rememberInfiniteTransition().animateFloat(
            initialValue = 1.00f,
            targetValue = 1.14f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 600, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        )
    } else {
        // With no animation the layer keeps its default scale of 1.
        null
    }
    // The text is wider than it is tall once the 4dp side padding is added, so CircleShape yields
    // a pill. The background is clipped and painted under the padded text.
    Text(
        text = count.toString(),
        modifier = modifier
            .graphicsLayer {
                // The State is read inside the graphicsLayer block, so each animation frame
                // updates the layer without recomposing the Text.
                animationScale?.let {
                    scaleX = animationScale.value
                    scaleY = animationScale.value
                }
            }
            .outline(if (withOutline) outlineColor else null)
            .clip(CircleShape)
            .background(backgroundColor)
            .padding(horizontal = 4.dp)
            .padding(top = 0.5.dp, bottom = 1.5.dp),
        color = textColor,
        style = Styles.labelXSmallNumeric,
    )
}

// Draws a rounded border just outside the element's bounds, behind its content.
fun Modifier.outline(borderColor: Color?): Modifier = if (borderColor != null) {
    // The ring is 1dp thick and lies entirely outside the element, so it does not change the
    // layout size.
    val borderWidth = 1.dp
    drawWithContent {
        // This local size shadows DrawScope.size, and its initialiser still reads the scope's
        // size. For example, 20×14 px at 2 px per dp becomes 24×18.
        val size = Size(
            width = size.width + 2 * borderWidth.toPx(),
            height = size.height + 2 * borderWidth.toPx(),
        )
        // The rectangle is shifted up and left by one border width. Its corner radius is half the
        // smaller side, 9 px in the example above, which matches the pill's rounded ends.
        drawRoundRect(
            color = borderColor,
            topLeft = Offset(-borderWidth.toPx(), -borderWidth.toPx()),
            size = size,
            cornerRadius = CornerRadius(x = size.minDimension / 2),
        )
        // The content is drawn after the ring, so the badge covers the ring's inner part and only
        // the 1dp margin stays visible.
        drawContent()
    }
} else {
    // A null colour returns the receiver unchanged, so no drawing is added.
    this
}

/**
 * On a blue backdrop, one row per count (two digits, then one) shows all six combinations of style
 * and outline.
 */
@Preview(showBackground = false)
@Composable
fun CounterIndicatorPreview() {
    Column(
        modifier = Modifier
            .background(Color.Blue)
            .padding(5.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            CounterIndicator(
                count = 12,
            )
            CounterIndicator(
                count = 12,
                style = CounterIndicatorStyle.Surface,
            )
            CounterIndicator(
                count = 12,
                style = CounterIndicatorStyle.Inverse,
            )
            CounterIndicator(
                count = 12,
                withOutline = true,
            )
            CounterIndicator(
                count = 12,
                style = CounterIndicatorStyle.Surface,
                withOutline = true,
            )
            CounterIndicator(
                count = 12,
                style = CounterIndicatorStyle.Inverse,
                withOutline = true,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            CounterIndicator(
                count = 2,
            )
            CounterIndicator(
                count = 2,
                style = CounterIndicatorStyle.Surface,
            )
            CounterIndicator(
                count = 2,
                style = CounterIndicatorStyle.Inverse,
            )
            CounterIndicator(
                count = 2,
                withOutline = true,
            )
            CounterIndicator(
                count = 2,
                style = CounterIndicatorStyle.Surface,
                withOutline = true,
            )
            CounterIndicator(
                count = 2,
                style = CounterIndicatorStyle.Inverse,
                withOutline = true,
            )
        }
    }
}
