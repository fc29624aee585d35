/*
 * Draws a loading skeleton for the top info block of chart details, as a column of shimmering
 * bars. Each bar is a fixed-width Box that holds a blank text composable, which gives the bar its
 * line height, with a Shimmer layered on top to fill it. The optional withPays flag appends one
 * more, two-line bar.
 */
package ru.zensabex.lk.charts_common.presentation.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun ChartInfoTopLoadingView(
    withPays: Boolean = false,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 104.dp)
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.width(180.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A single space makes TitleText lay out at its line height, so the Box takes that
            // height and the Shimmer that follows, sized by matchParentSize, covers exactly it.
            TitleText(" ")
            Shimmer(Modifier.matchParentSize())
        }
        Space(4.dp)
        Box(
            modifier = Modifier.width(180.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The transparent colour and empty lambda keep this blank MoneyText unseen and doing
            // nothing; it only sets the bar's height.
            MoneyText(" ", Color.Transparent) { }
            Shimmer(Modifier.matchParentSize())
        }
        Space(4.dp)
        Box(
            modifier = Modifier.width(180.dp),
            contentAlignment = Alignment.TopStart
        ) {
            SimpleGrayText(" ")
            Shimmer(Modifier.matchParentSize())
        }
        // When true, this adds a 150.dp-wide bar as tall as two gray text lines.
        if (withPays) {
            Space(4.dp)
            Box(
                modifier = Modifier.width(150.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column {
                    SimpleGrayText(" ")
                    SimpleGrayText(" ")
                }
                Shimmer(Modifier.matchParentSize())
            }
        }
    }
}

@Composable
private fun Shimmer(modifier: Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .shimmerAlfa()
            .background(CC.overlay.shimmer)
    )
}
