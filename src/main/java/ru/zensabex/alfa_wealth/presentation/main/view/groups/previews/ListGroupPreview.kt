/*
 * Renders a design-time preview that stacks five ListGroupAWView blocks, each built from the same
 * `group` with its offers cut to the first one to five entries. A divider follows each block, and
 * the column scrolls so every block stays reachable in the preview pane.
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
import ru.zensabex.alfa_wealth.presentation.main.view.groups.ListGroupAWView
import ru.zensabex.ui.compose.utils.CC

/**
 * The scroll modifier comes before background, so the primary background colour covers the content
 * as it scrolls.
 */
@Preview(showBackground = true)
@Composable
private fun ListGroupPreview() = Column(
    modifier = Modifier
        .verticalScroll(rememberScrollState())
        .background(CC.background.primary),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {

    // copy leaves the shared group unchanged. take(1) keeps at most one offer; if the list holds
    // fewer offers than asked, take returns them all, so two blocks can look the same.
    ListGroupAWView(
        group = group.copy(
            name = "ListBlockAWView 1",
            offers = group.offers.take(1)
        ),
        onOfferClick = {},
        onShowAllClick = {},
        onOfferShow = { _ , _ ->},
    )
    Divider(Modifier.padding(16.dp))
    ListGroupAWView(
        group = group.copy(
            name = "ListBlockAWView 2",
            offers = group.offers.take(2)
        ),
        onOfferClick = {},
        onShowAllClick = {},
        onOfferShow = { _ , _ ->},
    )
    Divider(Modifier.padding(16.dp))
    ListGroupAWView(
        group = group.copy(
            name = "ListBlockAWView 3",
            offers = group.offers.take(3)
        ),
        onOfferClick = {},
        onShowAllClick = {},
        onOfferShow = { _ , _ ->},
    )
    Divider(Modifier.padding(16.dp))
    ListGroupAWView(
        group = group.copy(
            name = "ListBlockAWView 4",
            offers = group.offers.take(4)
        ),
        onOfferClick = {},
        onShowAllClick = {},
        onOfferShow = { _ , _ ->},
    )
    Divider(Modifier.padding(16.dp))
    // With five offers this is the longest block, for checking how the view handles the fullest
    // list.
    ListGroupAWView(
        group = group.copy(
            name = "ListBlockAWView 5",
            offers = group.offers.take(5)
        ),
        onOfferClick = {},
        onShowAllClick = {},
        onOfferShow = { _ , _ ->},
    )
    // This trailing divider closes the last block as well.
    Divider(Modifier.padding(16.dp))
}
