/*
 * Renders a design-time preview that stacks five TileGroupAWView tiles in one scrolling column.
 * Each tile gets a copy of the shared group value with its own label and only the first one to
 * five offers, so layouts for growing offer counts can be compared side by side. All callbacks are
 * empty lambdas, so taps do nothing here.
 */
package ru.zensabex.alfa_wealth.presentation.main.view.groups.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.zensabex.alfa_wealth.presentation.main.view.groups.TileGroupAWView
import ru.zensabex.ui.compose.utils.CC

@Preview
@Composable
private fun TileGroupPreview() {
    // verticalScroll lets the stacked groups run past the preview height. Arrangement.Top and
    // Alignment.Start are passed by position as the vertical arrangement and horizontal alignment.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(
                CC.background.primary
            ),
        Arrangement.Top,
        Alignment.Start
    ) {
        // take(n) keeps at most n offers. If group.offers has fewer than n, the whole list comes
        // back, so later tiles may show the same set.
        TileGroupAWView(
            group.copy(name = "TileBlockAWView 1", offers = group.offers.take(1)),
            {},
            {},
            { _, _ -> }
        )
        Divider(modifier = Modifier.padding(16.dp))
        TileGroupAWView(
            group.copy(name = "TileBlockAWView 2", offers = group.offers.take(2)),
            {},
            {},
            { _, _ -> }
        )
        Divider(modifier = Modifier.padding(16.dp))
        TileGroupAWView(
            group.copy(name = "TileBlockAWView 3", offers = group.offers.take(3)),
            {},
            {},
            { _, _ -> }
        )
        Divider(modifier = Modifier.padding(16.dp))
        TileGroupAWView(
            group.copy(name = "TileBlockAWView 4", offers = group.offers.take(4)),
            {},
            {},
            { _, _ -> }
        )
        Divider(modifier = Modifier.padding(16.dp))
        TileGroupAWView(
            group.copy(name = "TileBlockAWView 5", offers = group.offers.take(5)),
            {},
            {},
            { _, _ -> }
        )
        Divider(modifier = Modifier.padding(16.dp))
    }
}
