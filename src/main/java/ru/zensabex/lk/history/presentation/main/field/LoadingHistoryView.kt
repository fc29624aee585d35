/*
 * Draws a loading placeholder for a history list: a short header bar followed by seven placeholder
 * rows, all built from rounded boxes. Each row has a 40dp square on the left, a weighted column of
 * two text bars that takes the leftover width, and a right column of two narrower bars. A 1dp
 * divider is laid over the bottom edge of each row. Every text bar goes through TextShimmer, which
 * sizes a box to the line height and paints only a font-size-tall strip inside it. No state is
 * held; only fixed sizes are laid out.
 */
package ru.zensabex.lk.history.presentation.main.field

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun LoadingHistoryView() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LoadingHeader()
        // The row count is fixed at seven, since nothing is passed in to set it.
        repeat(7) {
            LoadingHistoryItem()
        }
    }
}

@Composable
private fun LoadingHeader() {
    // The header's total height is 18dp top padding plus the 16dp line plus 2dp bottom padding,
    // which is 36dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(
                top = 18.dp,
                bottom = 2.dp,
            ),
    ) {
        TextShimmer(
            lineHeight = 16.dp,
            fontSize = 10.dp,
            width = 72.dp,
        )
    }

}

@Composable
fun LoadingHistoryItem() {

    // The outer Box lets the divider overlap the Row's bottom edge instead of adding height below
    // it.
    Box {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .padding(
                        start = 8.dp,
                        end = 4.dp,
                    ),
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .shimmerAlfa()
                        .background(
                            color = CC.overlay.shimmer,
                            shape = RoundedCornerShape(12.dp),
                        ),
                )
            }

            // weight(1f) gives this column whatever width is left after the icon and the right
            // column. Its bars ask for 140dp, but size() is still bounded by that width, so on
            // narrow screens they shrink to fit.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                TextShimmer(
                    lineHeight = 20.dp,
                    fontSize = 16.dp,
                    width = 140.dp,
                )
                TextShimmer(
                    lineHeight = 16.dp,
                    fontSize = 10.dp,
                    width = 140.dp,
                )
            }

            // This column has no weight, so Row measures it before the weighted column, at 58dp
            // plus 16dp padding.
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                TextShimmer(
                    lineHeight = 20.dp,
                    fontSize = 16.dp,
                    width = 58.dp,
                )
                TextShimmer(
                    lineHeight = 16.dp,
                    fontSize = 10.dp,
                    width = 58.dp,
                )
            }
        }
        // align is available only inside the Box scope. It pins the divider to the row's bottom,
        // inset 16dp on each side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .align(Alignment.BottomCenter)
                .background(
                    color = CC.overlay.divider,
                ),
        )
    }
}

@Composable
private fun TextShimmer(lineHeight: Dp, fontSize: Dp, width: Dp) {
    // Vertical inset that leaves a fontSize-tall bar centered in a lineHeight-tall box
    val verticalOffset = if (lineHeight > fontSize) (lineHeight - fontSize).div(2) else 0.dp
    // padding must come before background so only the inner strip is painted. For example,
    // lineHeight 20dp and fontSize 16dp give 2dp above and below, a 16dp bar in a 20dp slot. If
    // fontSize is at least lineHeight, the offset is zero and the bar fills the slot.
    Box(
        modifier = Modifier
            .size(width = width, height = lineHeight)
            .padding(vertical = verticalOffset)
            .shimmerAlfa()
            .background(
                color = CC.overlay.shimmer,
                shape = RoundedCornerShape(5.dp),
            ),
    )
}
