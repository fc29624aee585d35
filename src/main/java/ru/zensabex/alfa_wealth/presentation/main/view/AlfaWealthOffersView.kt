/*
 * Draws the offers section of a screen inside a Column, picking the content from the screen state.
 * Loading and partially loaded states show skeleton placeholders, a loaded state draws each offer
 * group with the view matching its type, and any other state draws nothing. The caller's click
 * callbacks take a group id and name, which are bound here per group, so the group views only
 * report the offer id or the click itself.
 */
package ru.zensabex.alfa_wealth.presentation.main.view

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.alfa_wealth.domain.model.GroupTypeAW
import ru.zensabex.alfa_wealth.presentation.main.AlfaWealthMainState
import ru.zensabex.alfa_wealth.presentation.main.view.groups.CarouselGroupAWView
import ru.zensabex.alfa_wealth.presentation.main.view.groups.ListGroupAWView
import ru.zensabex.alfa_wealth.presentation.main.view.groups.TileGroupAWView
import ru.zensabex.alfa_wealth.presentation.util.AlfaWealthShimmerItemMaxWidth
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
fun ColumnScope.AlfaWealthOffersView(
    state: AlfaWealthMainState,
    onOfferClick: (AlfaWealthOfferId, AWGroupId, String) -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
    onGroupShow: (AWGroupId, String) -> Unit,
    onGroupClick: (AWGroupId, String) -> Unit
) {
    when (state) {
        // PartialLoaded also shows the skeleton, so real offers appear only once the state is
        // fully Loaded.
        AlfaWealthMainState.Loading, is AlfaWealthMainState.PartialLoaded -> AlfaWealthOffersShimmer()
        is AlfaWealthMainState.Loaded -> AlfaWealthOffersLoaded(
            state,
            onOfferClick,
            onOfferShow,
            onGroupShow,
            onGroupClick
        )
        else -> {} // any other state shows nothing
    }
}

@Composable
private fun ColumnScope.AlfaWealthOffersLoaded(
    loaded: AlfaWealthMainState.Loaded,
    onOfferClick: (AlfaWealthOfferId, AWGroupId, String) -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
    onGroupShow: (AWGroupId, String) -> Unit,
    onGroupClick: (AWGroupId, String) -> Unit
) {
    // Groups are drawn in list order, one below another.
    for (group in loaded.groups) {
        when (group.groupType) {
            // Only the carousel receives notSeenOffersAmount. The click lambdas add this group's
            // id and name, while onOfferShow and onGroupShow are passed through unchanged, so the
            // group views supply those arguments themselves.
            GroupTypeAW.CAROUSEL -> CarouselGroupAWView(
                group,
                group.notSeenOffersAmount,
                { onOfferClick(it, group.id, group.name) },
                { onGroupClick(group.id, group.name) },
                onOfferShow,
                onGroupShow
            )
            GroupTypeAW.LIST -> ListGroupAWView(
                group,
                { onOfferClick(it, group.id, group.name) },
                { onGroupClick(group.id, group.name) },
                onOfferShow,
                onGroupShow
            )
            GroupTypeAW.TILE -> TileGroupAWView(
                group,
                { onOfferClick(it, group.id, group.name) },
                { onGroupClick(group.id, group.name) },
                onOfferShow,
                onGroupShow
            )
            else -> {
            }
        }

        // The 16dp gap follows every group, including the last one and groups of an unhandled type
        // that draw nothing.
        Space(16.dp)
    }
}

@Composable
fun ColumnScope.AlfaWealthOffersShimmer() {
    // Seven 55dp pills with 8dp gaps plus 16dp start padding need 7*55 + 6*8 + 16 = 449dp, so the
    // row scrolls horizontally when the screen is narrower than that.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(
                start = 16.dp,
                top = 12.dp,
                bottom = 32.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        repeat(7) {
            ShimmerItem(
                width = 55.dp,
                height = 24.dp,
                roundBorder = 16.dp
            )
        }
    }

    // Four card placeholders are stacked below the pill row in the enclosing column.
    repeat(4) { OfferCardShimmer() }
}

@Composable
private fun ColumnScope.OfferCardShimmer() {
    // The card outline wraps a header row and a single bar below it.
    AlfaWealthShimmerItemMaxWidth(
        188.dp,
        16.dp
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Square icon placeholder whose side is Space.XXXXL.height and whose corners are
            // rounded by Space.Large.height.
            ShimmerItem(
                width = Space.XXXXL.height,
                height = Space.XXXXL.height,
                roundBorder = Space.Large.height
            )
            Space(Space.Middle.width)
            // Bar placeholder beside the icon, separated from it by Space.Middle.width and drawn
            // with no padding.
            AlfaWealthShimmerItemMaxWidth(
                Space.Large.height,
                Space.Large.height,
                Space.None.padding
            ) {}
        }

        Space(Space.Large.height)

        // Second bar, placed Space.Large.height below the header row.
        AlfaWealthShimmerItemMaxWidth(
            Space.Large.height,
            Space.Large.height,
            Space.None.padding
        ) {}
    }

    // The 16dp gap follows every card, including the fourth.
    Space(16.dp)
}
