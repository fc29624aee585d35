/*
 * Wraps a Cell in a card with rounded corners and a fill, passing its slots and click callbacks
 * through unchanged. A Column stacks the card over an optional fixed gap. The fill defaults to the
 * surface colour, but any Brush can be passed in.
 */
package ru.zensabex.ui.compose.components.cells

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.roundCorners

/**
 * Контейнер для ячейки
 * определяет какой будет фон и внутренние отступы
 *
 * @param left левый контейнер
 * @param middle центральный контейнер
 * @param right правый контейнер
 */
@Composable
fun CellCard(
    left: Left? = null,
    middle: Middle? = null,
    right: Right? = null,
    onClick: (() -> Unit)? = null,
    onMiddleIconClick: ((Hintable.Target) -> Unit)? = null,
    onRightIconClick: ((Hintable.Target) -> Unit)? = null,
    spacer: Boolean = false,
    paddingBottom: Dp = 16.dp,
    brush: Brush = SolidColor(CC.background.surface),
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding comes before roundCorners and background, so the inset sits outside the painted
        // area: the fill starts 16dp in from each side and ends paddingBottom above the box edge.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = paddingBottom)
                .roundCorners(16.dp)
                .background(brush),
            contentAlignment = Alignment.TopStart,
        ) {
            // The two trailing false values are positional, so they fill Cell's two parameters
            // after onRightIconClick, in order.
            Cell(
                left = left,
                middle = middle,
                right = right,
                onClick = onClick,
                onMiddleIconClick = onMiddleIconClick,
                onRightIconClick = onRightIconClick,
                false,
                false,
            )
        }
        // The gap adds to paddingBottom: with the defaults, the next item starts 32dp below the
        // card's fill.
        if (spacer) {
            Space(16.dp)
        }
    }
}
