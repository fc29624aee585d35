/*
 * Renders a selectable filter chip: a rounded row with an optional leading badge or icon, then a
 * text label, with colors that follow the selection state. FilterItem keeps a remembered boolean
 * tap flag and passes it to getTapAnimation. It applies the returned value as both X and Y scale.
 * Each click flips the flag first and then calls the caller's handler. getIconRes picks the
 * leading content, FilterItemImpl lays out and styles the row, and getColors maps isSelected to
 * the four colors both of them use.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Circle
import ru.zensabex.ui.compose.utils.StaticColors
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundBorder
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.compose.utils.throttled
import ru.zensabex.ui.compose.utils.animation.getTapAnimation

/**
 * FilterItem - Компонент фильтра; при нажатии запускает анимацию нажатия.
 *
 * @param text Текст фильтра
 * @param isSelected Состояние выбрано/не выбрано
 * @param badgeColor Цвет кружка
 * @param iconRes Ресурс иконки
 * @param onClick Обработчик нажатия на компонент
 */
@Composable
public fun FilterItem(
    text: String,
    isSelected: Boolean,
    badgeColor: Color? = null,
    @DrawableRes iconRes: Int? = null,
    onClick: () -> Unit = {},
) {
    // Remembered so the flag survives recomposition; since taps only flip it, a change of value,
    // not the value true itself, marks a tap.
    val isTapped = remember { mutableStateOf(false) }
    val anim = getTapAnimation(isAnimating = isTapped)

    FilterItemImpl(
        modifier = Modifier
            .testTag("Component_Filter_FilterItem")
            .graphicsLayer {
                // Reading anim.value inside the graphicsLayer block applies the scale at the layer
                // stage, so both axes scale equally around the chip's centre.
                scaleX = anim.value
                scaleY = anim.value
            },
        text = text,
        isSelected = isSelected,
        startIcon = getIconRes(
            isSelected = isSelected,
            iconRes = iconRes,
            badgeColor = badgeColor,
        ),
        onClick = {
            isTapped.startAnimation()
            onClick()
        },
    )
}

/**
 * Toggling rather than setting true keeps every tap a real state change (false→true→false);
 * writing true twice would store an equal value and trigger nothing.
 */
private fun MutableState<Boolean>.startAnimation() {
    value = !value
}

/**
 * A badge color wins over an icon: with both given, only the Circle is shown. With neither, null
 * is returned and FilterItemImpl puts a 4dp spacer in place of the icon slot.
 */
@Composable
private fun getIconRes(
    isSelected: Boolean,
    badgeColor: Color?,
    @DrawableRes iconRes: Int?,
): (@Composable () -> Unit)? {
    return when {
        // Size before padding leaves a 10dp content area inside the 16dp slot (16 − 2×3).
        badgeColor != null -> ({
            Circle(
                modifier = Modifier
                    .size(16.dp)
                    .padding(3.dp),
                color = badgeColor,
            )
        })

        iconRes != null -> ({
            // The tint follows selection, so a selected chip's icon switches to the inverse
            // element color.
            val colors = getColors(isSelected = isSelected)

            Image(
                painter = painterResource(id = iconRes),
                modifier = Modifier
                    .size(16.dp),
                colorFilter = ColorFilter.tint(color = colors.iconColor),
                contentDescription = "",
            )
        })

        else -> null
    }
}

@Suppress("LongMethod")
@Composable
private fun FilterItemImpl(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean,
    startIcon: @Composable (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The same selection-to-color mapping as the icon, so the background, border and text stay
    // consistent with it.
    val colors = getColors(isSelected = isSelected)

    // The caller's modifier comes first so the tap scale covers the whole chip. Padding is applied
    // last, so the clickable area includes the 8dp inset around the content.
    Row(
        modifier = modifier
            .testTag(text)
            .wrapContentSize()
            .heightIn(min = 32.dp)
            .roundCorners(size = 16.dp)
            .background(color = colors.backgroundColor)
            .roundBorder(
                width = 1.dp,
                radius = 16.dp,
                color = colors.borderColor,
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = when (isSelected) {
                    // Selected chips get no ripple on tap; unselected ones get an unbounded black
                    // ripple that may spread past the rounded shape.
                    true -> null
                    false -> rememberRipple(bounded = false, color = ru.zensabex.ui.compose.utils.LegacyColors.black)
                },
                onClick = throttled(onClick),
            )
            .padding(all = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon slot is a fixed 16dp box regardless of what the icon lambda draws.
        if (startIcon != null) {
            Box(
                modifier = Modifier
                    .size(16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                startIcon()
            }
        } else {
            Spacer(modifier = Modifier.size(4.dp))
        }
        Text(
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    start = 4.dp,
                    end = 8.dp,
                )
                .testTag(tag = "Component_Filter_Item_Impl"),
            text = text,
            color = colors.textColor,
            style = Styles.labelSmall,
        )
    }
}

/**
 * Selected means inverse text on the accent background with a transparent border; unselected means
 * secondary text on the primary background with an outline border.
 */
@Composable
private fun getColors(isSelected: Boolean): FilterItemColors {
    return FilterItemColors(
        textColor = if (isSelected == true) CC.text.inverse else CC.text.secondary,
        backgroundColor = if (isSelected == true) CC.background.accent else CC.background.primary,
        borderColor = if (isSelected == true) StaticColors.transparent else CC.elements.outline,
        iconColor = if (isSelected == true) CC.elements.inverse else CC.elements.primary,
    )
}
