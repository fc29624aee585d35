/*
 * Draws a compact filter chip with an optional 16 dp icon and a one-line label, colored by whether
 * it is selected. The public composable adds a test tag and a scale effect, then hands rendering
 * to the private implementation. A local boolean is flipped after the caller's click callback
 * runs, and getTapAnimation turns that change into the scale value read in graphicsLayer. The
 * implementation returns early when there is nothing to show, then picks colors and the press
 * indication from isSelected.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.compose.utils.throttled
import ru.zensabex.ui.compose.utils.animation.getTapAnimation

@Composable
fun DenseFilterItem(
    text: String,
    isSelected: Boolean,
    iconRes: Int? = null,
    onClick: () -> Unit = {},
) {
    // This toggle is separate from the selection state. Only its changes matter, because every
    // click flips it to restart the animation.
    val state = remember { mutableStateOf(false) }
    val tapAnimation = getTapAnimation(state)

    val modifier = Modifier
        .testTag("Component_Filter_FilterItem")
        .graphicsLayer {
            // Both axes use the same factor so the chip keeps its proportions. graphicsLayer
            // scales only the drawing, so the layout size and nearby items do not move.
            scaleX = tapAnimation.value
            scaleY = tapAnimation.value
        }

    DenseFilterItemImpl(
        modifier = modifier,
        text = text,
        isSelected = isSelected,
        iconRes = iconRes,
        onClick = {
            onClick.invoke()
            // Flipping the state triggers the tap animation
            state.value = !state.value
        }
    )
}

@Composable
private fun DenseFilterItemImpl(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean,
    iconRes: Int? = null,
    onClick: () -> Unit,
) {
    // Nothing to draw without both text and icon
    if (text.isEmpty() && iconRes == null) return

    // Selected chips use the inverse text and icon colors on an accent background. Unselected
    // chips use the secondary colors on the surface background.
    val textColor = if (isSelected) CC.text.inverse else CC.text.secondary
    val iconColor = if (isSelected) CC.elements.inverse else CC.elements.secondary
    val backgroundColor =
        if (isSelected) CC.background.accent else CC.background.surface

    val borderRadius = 16

    // Padding comes last in the chain, so the background and the clickable area both include the
    // 12 dp by 4 dp inset around the content.
    Row(
        modifier = modifier
            .wrapContentSize()
            .heightIn(min = 24.dp)
            .roundCorners(borderRadius.dp)
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = if (isSelected) {
                    // A selected chip shows no press feedback, although its click still goes
                    // through.
                    null
                } else {
                    // This ripple is unbounded, so it can spread past the chip's rounded edges.
                    rememberRipple(bounded = false, color = LegacyColors.black)
                },
                onClick = onClick.throttled()
            )
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        iconRes?.let {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = text,
                modifier = Modifier.size(16.dp),
                tint = iconColor
            )
        }
        // The 6 dp gap appears only when both an icon and a label are present. An icon-only or
        // text-only chip gets no extra space.
        if (iconRes != null && text.isNotEmpty()) {
            Space(6.dp)
        }
        if (text.isNotEmpty()) {
            Text(
                text = text,
                color = textColor,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = Styles.labelSmall
            )
        }
    }
}
