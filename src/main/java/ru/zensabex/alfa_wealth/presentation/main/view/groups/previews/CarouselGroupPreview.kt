/*
 * Renders a design-time preview that stacks four CarouselGroupAWView instances built from one
 * shared group, each trimmed to a different offer count, so carousels with 1, 2, 4 and 7 offers
 * can be compared. A padded divider follows each carousel inside one scrollable column.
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
import ru.zensabex.alfa_wealth.presentation.main.view.groups.CarouselGroupAWView
import ru.zensabex.ui.compose.utils.CC

@Preview
@Composable
private fun CarouselGroupPreview() {
    // Vertical scrolling lets the four carousels and dividers exceed the preview height;
    // rememberScrollState keeps the position across recompositions.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(CC.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // take returns at most the requested count, so a group with fewer offers shows them all
        // while the name keeps its number; every callback is a no-op, so clicks and show events do
        // nothing.
        CarouselGroupAWView(
            group = group.copy(name = "CarouselBlockAWView 1", offers = group.offers.take(1)),
            onOfferClick = {},
            onOfferShow = { _, _ -> },
            onShowAllClick = {},
        )
        Divider(modifier = Modifier.padding(16.dp))
        CarouselGroupAWView(
            group = group.copy(name = "CarouselBlockAWView 2", offers = group.offers.take(2)),
            onOfferClick = {},
            onOfferShow = { _, _ -> },
            onShowAllClick = {},
        )
        Divider(modifier = Modifier.padding(16.dp))
        CarouselGroupAWView(
            group = group.copy(name = "CarouselBlockAWView 4", offers = group.offers.take(4)),
            onOfferClick = {},
            onOfferShow = { _, _ -> },
            onShowAllClick = {},
        )
        Divider(modifier = Modifier.padding(16.dp))
        // Seven offers is the largest case shown here.
        CarouselGroupAWView(
            group = group.copy(name = "CarouselBlockAWView 7", offers = group.offers.take(7)),
            onOfferClick = {},
            onOfferShow = { _, _ -> },
            onShowAllClick = {},
        )
        Divider(modifier = Modifier.padding(16.dp))
    }
}
