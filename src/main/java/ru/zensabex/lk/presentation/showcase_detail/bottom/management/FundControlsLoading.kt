/*
 * Draws a loading placeholder: a title shimmer above cell shimmers, stacked in a column that fills
 * the width and is only as tall as its content.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.management

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.shimmers.TitleShimmer

@Composable
fun FundControlsLoading() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        TitleShimmer()
        // The row count is fixed at four, whatever number of items appears later.
        repeat(4) {
            CellShimmer()
        }
    }
}
