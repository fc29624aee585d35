/*
 * Draws a loading placeholder for a card cell as a rounded, padded row holding an optional square
 * block and an optional column of two bars. Each placeholder shape applies shimmerAlfa before its
 * background fill. The left and middle flags pick the parts independently, and with both false
 * only the empty card is drawn.
 */
package ru.zensabex.ui.compose.components.shimmers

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun CellCardShimmer(left: Boolean = true, middle: Boolean = true) {
    // Padding has no top edge, so stacked cards are separated only by the 16dp bottom padding.
    Box(Modifier.fillMaxWidth().wrapContentHeight().padding(start = 16.dp, end = 16.dp, bottom = 16.dp), contentAlignment = Alignment.TopStart) {
        // Clipping before background gives the surface fill rounded corners.
        Row(Modifier.fillMaxWidth().wrapContentHeight().clip(RoundedCornerShape(16.dp)).background(CC.background.surface).padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            if (left)
                Box(Modifier.size(40.dp).shimmerAlfa().background(CC.overlay.shimmer, RoundedCornerShape(12.dp)))

            // The gap lives inside this branch, so when left is false the column still starts 16dp
            // in.
            if (middle) {
                Space(16.dp)
                // weight(1f) gives the column the row width left after the block and gap.
                Column(Modifier.wrapContentHeight().weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Box(Modifier.padding(top = 2.dp).width(140.dp).height(16.dp).shimmerAlfa().background(CC.overlay.shimmer, RoundedCornerShape(5.dp)))
                    Space(10.dp)
                    // This bar is wider and thinner than the first one, 220 by 10dp against 140 by
                    // 16dp.
                    Box(Modifier.padding(top = 3.dp).width(220.dp).height(10.dp).shimmerAlfa().background(CC.overlay.shimmer, RoundedCornerShape(5.dp)))
                }
            }
        }
    }
}
