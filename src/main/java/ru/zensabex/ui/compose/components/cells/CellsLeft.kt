/*
 * Draws the left-hand element of a cell row by choosing one display composable from the runtime
 * subtype of Left, wrapping it in a test-tagged inner box, and overlaying an optional counter at
 * the top-end corner. The outer box is aligned within the enclosing row, vertically centered for
 * Illustration, Icon and IllustrationLarge and top-aligned for every other subtype. The counter
 * reads the count and style that every Left subtype carries.
 */
package ru.zensabex.ui.compose.components.cells

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.display_elements.Avatar
import ru.zensabex.ui.compose.components.display_elements.IllustrationBadge
import ru.zensabex.ui.compose.components.display_elements.IllustrationIcon
import ru.zensabex.ui.compose.components.display_elements.IllustrationLarge
import ru.zensabex.ui.compose.components.display_elements.CircleIllustration
import ru.zensabex.ui.compose.components.display_elements.Illustration
import ru.zensabex.ui.compose.components.display_elements.ProductLogo
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.utils.modifyIf

/**
 * Rendering of [left].
 */
@Composable
fun RowScope.LeftView(left: Left) {
    // Illustrations and icons are centered vertically, everything else sticks to the top.
    val vertical = if (left is Left.Illustration || left is Left.Icon || left is Left.IllustrationLarge) {
        Alignment.CenterVertically
    } else {
        Alignment.Top
    }
    // The outer box holds both the element and the counter, so the counter's TopEnd alignment is
    // measured against the padded element box rather than the whole row.
    Box(
        modifier = Modifier.defborder(1.dp, Color.Red).align(vertical),
    ) {
        Box(
            modifier = Modifier
                .testTag("Component_Cells_Left")
                .modifyIf(left !is Left.IllustrationLarge) {
                    // IllustrationLarge gets no padding here, so it fills its box edge to edge
                    // while the other subtypes keep an 8/8/4/8 dp inset.
                    padding(start = 8.dp, top = 8.dp, end = 4.dp, bottom = 8.dp)
                },
        ) {
            when (left) {
                is Left.Avatar -> {
                    Avatar(left.source)
                }

                is Left.Product -> {
                    ProductLogo(left.source, left.bgColor)
                }

                is Left.Illustration -> {
                    Illustration(left.source, left.colorTint)
                }

                is Left.Icon -> {
                    IllustrationIcon(left.source, left.colorTint)
                }

                is Left.CircleIllustration -> {
                    CircleIllustration(left.source)
                }

                is Left.IllustrationLarge -> {
                    IllustrationLarge(left.source, left.colorTint)
                }

                is Left.Badge -> {
                    IllustrationBadge(left.source, left.colorTint)
                }
            }
        }

        // Only null suppresses the counter, so a count of 0 still draws an indicator showing 0.
        left.count?.let { count ->
            CounterIndicator(
                Modifier.align(Alignment.TopEnd),
                count,
                left.style,
            )
        }
    }
}
