/*
 * Lays children out left to right and wraps to a new row when the next child would cross the
 * maximum width. A Box carries the caller's modifier, and the measure policy inside it works in
 * two steps: it gets each child's offset from rowWithWrapRelativePositions, then sizes the layout
 * from the furthest right and bottom edges and places the children.
 */
package ru.zensabex.ui.compose.views

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Компонент является аналогом [Row] c поведением [FlowRow]: элементы, не поместившиеся в ряд,
 * переносятся на следующий.
 */
@Composable
fun RowWithWrap(
    modifier: Modifier,
    verticalSpacer: Dp = 0.dp,
    horizontalSpacer: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        Layout(
            content = content,
            measurePolicy = rowWithWrapMesaurePolicy(
                verticalSpacer = verticalSpacer,
                horizontalSpacer = horizontalSpacer
            )
        )
    }
}

/**
 * Поведение размещения дочерных элементов.
 *
 * @see [Box]
 */
@Composable
private fun rowWithWrapMesaurePolicy(
    verticalSpacer: Dp = 0.dp,
    horizontalSpacer: Dp = 0.dp,
) = remember(verticalSpacer, horizontalSpacer) {
    // The policy is remembered per spacer pair, so a new one is built only when either spacer
    // changes.
    MeasurePolicy { measurables, constraints ->
        val relativePlaceablePositions = rowWithWrapRelativePositions(
            measureScope = this,
            constraints = constraints,
            measurables = measurables,
            verticalSpacer = verticalSpacer,
            horizontalSpacer = horizontalSpacer
        )

        // The width is the furthest right edge, or 0 with no children, raised to minWidth. Unlike
        // the height, it is not clamped to maxWidth.
        val resultWidth = maxOf(
            a = relativePlaceablePositions.maxOfOrNull { position -> position.maxXCoordinate } ?: 0,
            b = constraints.minWidth,
        )
        // The height is clamped to maxHeight, so rows placed below that limit fall outside the
        // reported bounds.
        val resultHeight = maxOf(
            a = relativePlaceablePositions.maxOfOrNull { position -> position.maxYCoordinate } ?: 0,
            b = constraints.minHeight,
        )
            .coerceAtMost(maximumValue = constraints.maxHeight)
        val layoutResult = layout(
            width = resultWidth,
            height = resultHeight
        ) {
            // placeRelative mirrors x in right-to-left layouts.
            relativePlaceablePositions.forEach { position ->
                position.placable.placeRelative(
                    x = position.dx,
                    y = position.dy
                )
            }
        }

        layoutResult
    }
}

/**
 * @return отностительные координаты размещения дочерних [Placeable] внутри [Box]
 */
private fun rowWithWrapRelativePositions(
    measureScope: MeasureScope,
    constraints: Constraints,
    measurables: List<Measurable>,
    verticalSpacer: Dp,
    horizontalSpacer: Dp,
): List<PlaceableRelativePosition> {
    val positions = mutableListOf<PlaceableRelativePosition>()

    var currentX = 0
    var currentY = 0
    var lastRowMaxHeight = INITIAL_LAST_ROW_HEIGHT

    // Each child is measured with the full incoming constraints, not with the width left in the
    // current row.
    measurables.forEach { measurable ->
        val placeable = measurable.measure(constraints)
        // currentX already includes the spacer after the previous child. Example: with maxWidth
        // 100, spacer 10 and widths 40, 40, 10, the first two children go at 0 and 50. currentX
        // then becomes 100, and 100 + 10 > 100 moves the third child to a new row.
        if (currentX + placeable.width > constraints.maxWidth) {
            currentX = 0
            // The next row starts below the tallest child of the finished row, plus the vertical
            // spacer.
            currentY += lastRowMaxHeight + (measureScope.run { verticalSpacer.roundToPx() })
            // -1 marks a row with no children yet. Once any child is placed, the value becomes a
            // real height, which is never negative.
            lastRowMaxHeight = INITIAL_LAST_ROW_HEIGHT
        }
        positions.add(
            PlaceableRelativePosition(
                placable = placeable,
                dx = currentX,
                dy = currentY
            )
        )
        // The spacer is added after every child, even the last in a row. It counts toward the wrap
        // check but not toward the result width, which uses dx plus width.
        currentX += placeable.width + (measureScope.run { horizontalSpacer.roundToPx() })
        lastRowMaxHeight = maxOf(lastRowMaxHeight, placeable.height)
    }

    return positions
}

/** Правая граница элемента в рамках [Box]. */
private val PlaceableRelativePosition.maxXCoordinate: Int
    get() = dx + placable.width

/** Нижняя граница элемента в рамках [Box]. */
private val PlaceableRelativePosition.maxYCoordinate: Int
    get() = dy + placable.height

/**
 * Начальная высота ряда, в который ещё не размещён ни один элемент.
 */
private const val INITIAL_LAST_ROW_HEIGHT = -1
