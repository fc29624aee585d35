/*
 * Draws a placeholder document card for loading states: a rounded shimmer block, inset 16dp on
 * each side, holding three fixed-size bars stacked with fixed gaps. Each shaded element chains
 * shimmerAlfa and then a background in CC.overlay.shimmer, so the card and its bars share one
 * color.
 */
package ru.zensabex.feature.settings.presentation.sub.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun DocumentCardShimmer() {
    // The outer Box only adds the side inset. Its height wraps the inner card, so the bars and
    // gaps decide how tall the whole item is.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
    ) {
        // Padding comes after background, so the 16dp inset falls inside the rounded fill and
        // keeps the bars away from the card edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .shimmerAlfa()
                .background(color = CC.overlay.shimmer, shape = RoundedCornerShape(12.dp))
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // All bar sizes and gaps are fixed dp, so only the card's width follows the
                // parent; its height stays the same on every screen.
                Space(size = 10.dp)

                // The first bar is the tallest (16dp) but the narrowest (119dp). The two bars
                // below are both 140dp wide.
                Box(
                    modifier = Modifier
                        .width(119.dp)
                        .height(16.dp)
                        .shimmerAlfa()
                        .background(color = CC.overlay.shimmer, shape = RoundedCornerShape(5.dp))
                )

                Space(size = 9.dp)

                // This bar is only 10dp tall; its 5dp corners round its ends fully.
                Box(
                    modifier = Modifier
                        .width(140.dp)
                        .height(10.dp)
                        .shimmerAlfa()
                        .background(color = CC.overlay.shimmer, shape = RoundedCornerShape(5.dp))
                )

                Space(size = 26.dp)

                Box(
                    modifier = Modifier
                        .width(140.dp)
                        .height(14.dp)
                        .shimmerAlfa()
                        .background(color = CC.overlay.shimmer, shape = RoundedCornerShape(5.dp))
                )

                // The trailing 3dp gap sits under the last bar and adds to the card's 16dp bottom
                // padding.
                Space(size = 3.dp)
            }
        }
    }
}
