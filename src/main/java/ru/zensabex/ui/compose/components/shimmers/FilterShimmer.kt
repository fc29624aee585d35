/*
 * Lays out one horizontally scrollable row of six identical ShimmerItem placeholders, each 96 by
 * 32 dp with a 16 dp roundBorder, spaced 8 dp apart.
 */
package ru.zensabex.ui.compose.components.shimmers

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
fun FilterShimmer() {
    // Six items need 6 × 96 + 5 × 8 = 616 dp plus 32 dp of side padding, so the row scrolls;
    // padding follows horizontalScroll, so it scrolls with the items.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .horizontalScroll(rememberScrollState())
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        repeat(6) {
            ShimmerItem(
                width = 96.dp,
                height = 32.dp,
                roundBorder = 16.dp
            )
        }
    }
}
