/*
 * Shows a loading placeholder made of two identical groups, each a short shimmering bar followed
 * by a document card shimmer. RenderLoadingState stacks the groups top-aligned in a column, and
 * ParagraphShimmer draws each bar.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.feature.settings.presentation.sub.common.DocumentCardShimmer
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun RenderLoadingState() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ParagraphShimmer()
        // There is an 8dp gap between the bar and its card but no gap after the card, so the next
        // group is spaced only by the bar's 18dp top padding.
        Space(size = 8.dp)
        DocumentCardShimmer()
        ParagraphShimmer()
        Space(size = 8.dp)
        DocumentCardShimmer()
    }
}

@Composable
private fun ParagraphShimmer() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The 10dp bar plus 3dp padding above and below takes 16dp, making the block 36dp tall
        // with the outer 18dp and 2dp. The 5dp corner radius is half the height, so the bar's ends
        // are fully rounded.
        Box(
            modifier = Modifier
                .padding(vertical = 3.dp)
                .width(72.dp)
                .height(10.dp)
                .shimmerAlfa()
                .background(
                    color = CC.overlay.shimmer,
                    shape = RoundedCornerShape(5.dp)
                )
        )
    }
}
