/*
 * Draws a placeholder cell from plain rounded blocks: an optional 40dp square on the left, two
 * stacked bars in a middle column, two shorter bars in a right column, and a 1dp divider line
 * along the bottom. Each of the four flags turns one part on or off on its own, and all default to
 * true. Every block applies shimmerAlfa before background, so that modifier wraps the filled shape
 * drawn after it.
 */
package ru.zensabex.ui.compose.components.shimmers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun CellShimmer(
    left: Boolean = true,
    middle: Boolean = true,
    right: Boolean = true,
    divider: Boolean = true
) {
    // The outer Box lets the divider overlay the row's bottom edge through align, so the divider
    // adds no height and the cell is as tall as the Row.
    Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (left) {
                // Padding comes before size in the chain, so the filled square stays 40dp with
                // 12dp corners, and the 8dp and 4dp gaps sit outside the colour.
                Box(
                    modifier = Modifier.padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 4.dp,
                        bottom = 8.dp
                    )
                        .size(40.dp)
                        .shimmerAlfa()
                        .background(CC.overlay.shimmer, RoundedCornerShape(12.dp))
                )
            }
            if (middle) {
                // weight(1f) gives this column all width left over by the other parts; with middle
                // off nothing takes that slack, so the right column packs directly after the left
                // block.
                Column(
                    modifier = Modifier.wrapContentHeight().weight(1f)
                        .padding(horizontal = 8.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The bars keep a fixed 140dp width whatever width the weight gives the
                    // column; the 16dp bar sits above the 10dp one.
                    Box(
                        modifier = Modifier.width(140.dp).height(16.dp).shimmerAlfa()
                            .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                    )
                    Space(10.dp)
                    Box(
                        modifier = Modifier.width(140.dp).height(10.dp).shimmerAlfa()
                            .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                    )
                }
            }
            if (right) {
                // This column wraps its content, so its width is the 58dp bars plus 8dp padding on
                // each side, 74dp in all.
                Column(
                    modifier = Modifier.wrapContentSize()
                        .padding(horizontal = 8.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.width(58.dp).height(16.dp).shimmerAlfa()
                            .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                    )
                    Space(10.dp)
                    Box(
                        modifier = Modifier.width(58.dp).height(10.dp).shimmerAlfa()
                            .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                    )
                }
            }
        }
        // The divider is inset 16dp on each side and placed after the Row, so it draws over
        // anything the row has at the bottom edge.
        if (divider) {
            Spacer(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(1.dp)
                    .background(CC.overlay.divider)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
