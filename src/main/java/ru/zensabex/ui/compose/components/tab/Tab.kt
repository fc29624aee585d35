/*
 * Draws one single-line tab as a row: an optional 16dp start icon, the label, and an optional
 * counter badge. It also draws an outline-colored bottom line and handles clicks. Selection
 * changes only the icon tint and the text color, between primary and secondary shades, and never
 * changes the layout.
 */
package ru.zensabex.ui.compose.components.tab

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.components.indicators.CounterIndicatorStyle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.bottomLineShape
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.Styles

@Composable
public fun Tab(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean,
    @DrawableRes startIconRes: Int? = null,
    endIconCounter: Int? = null,
    applyTintToIcon: Boolean = true,
    onClick: () -> Unit = { },
) {
    val context = CC

    // With tinting off, the filter is null, so the icon keeps its own colors whatever the
    // selection state.
    val imageFilter = when {
        applyTintToIcon ->
            ColorFilter.tint(if (isSelected) context.elements.primary else context.elements.secondary)

        else ->
            null
    }

    val textColor = if (isSelected) context.text.primary else context.text.secondary

    // Modifier order matters here: padding comes last, so both backgrounds and the click area
    // cover the padded space, and the bottom line is painted over the primary fill.
    val contentModifier = modifier
        .wrapContentSize()
        .background(context.background.primary)
        .background(
            color = context.elements.outline,
            shape = bottomLineShape(1.dp),
        )
        .elementClickable(
            onClick = onClick,
        )
        .padding(
            horizontal = 16.dp,
            vertical = 14.dp,
        )

    Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When startIconRes is null no icon is drawn, and the label then sits at the row's start.
        startIconRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                colorFilter = imageFilter,
            )
        }
        // The test tag lets UI tests find the label, and maxLines = 1 keeps the tab one line tall.
        Text(
            text = text,
            modifier = Modifier.testTag(tag = "Tab_Text"),
            color = textColor,
            maxLines = 1,
            style = Styles.bodySecondary,
        )
        endIconCounter?.let {
            // A counter of zero or less shows nothing; for example, endIconCounter = 0 draws no
            // badge, just as null does.
            if (it > 0) {
                CounterIndicator(
                    count = it,
                    style = CounterIndicatorStyle.Surface,
                    withOutline = false,
                )
            }
        }
    }
}
