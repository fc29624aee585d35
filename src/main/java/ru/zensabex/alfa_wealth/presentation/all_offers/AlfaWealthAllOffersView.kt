/*
 * Draws a screen of offer groups followed by a partners block, all inside a navigation bar
 * container with a back action. Each group in the state is drawn by the tile, list or carousel
 * view that matches its groupType, and the remaining space is filled by the partners view. Offer
 * clicks and "show all" clicks from a group view are forwarded with that group's id and name
 * added, so callers know which group an event came from. The view keeps no state of its own: data
 * arrives in the state and every user action goes out through a callback.
 */
package ru.zensabex.alfa_wealth.presentation.all_offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.alfa_wealth.domain.model.GroupTypeAW
import ru.zensabex.alfa_wealth.presentation.main.view.groups.CarouselGroupAWView
import ru.zensabex.alfa_wealth.presentation.main.view.groups.ListGroupAWView
import ru.zensabex.alfa_wealth.presentation.main.view.groups.TileGroupAWView
import ru.zensabex.alfa_wealth.presentation.partners.AlfaWealthPartnersView
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space

/**
 * Offer click callbacks receive the offer id, group id and group name. Offer show callbacks
 * receive only an offer id and a string from the group view.
 */
@Composable
internal fun AlfaWealthAllOffersView(
    state: AlfaWealthAllOffersState,
    onOfferClick: (AlfaWealthOfferId, AWGroupId, String) -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
    onPartnersClick: () -> Unit,
    onBackClick: () -> Unit,
    onGroupClick: (AWGroupId, String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .systemBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weight of 1f makes the container take whatever height the column has left after
        // padding. The nav bar is given an initial state and a scrolled state for its look.
        NavBarContainer(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.alfa_wealth_all_offers_title),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            onBackClick = onBackClick
        ) {
            // Groups are drawn in list order. An empty list leaves only the partners view.
            state.groups.forEach { group ->
                when (group.groupType) {
                    // Each branch wraps onOfferClick and onGroupClick in lambdas that capture the
                    // current group. onOfferShow is passed straight through.
                    GroupTypeAW.TILE ->
                        TileGroupAWView(
                            group = group,
                            onOfferClick = {
                                onOfferClick(it, group.id, group.name)
                            },
                            onShowAllClick = {
                                onGroupClick(group.id, group.name)
                            },
                            onOfferShow = onOfferShow
                        )
                    GroupTypeAW.LIST ->
                        ListGroupAWView(
                            group = group,
                            onOfferClick = {
                                onOfferClick(it, group.id, group.name)
                            },
                            onShowAllClick = {
                                onGroupClick(group.id, group.name)
                            },
                            onOfferShow = onOfferShow
                        )
                    // Only the carousel is also given the group's count of unseen offers.
                    GroupTypeAW.CAROUSEL ->
                        CarouselGroupAWView(
                            group = group,
                            countUnseenOffers = group.notSeenOffersAmount,
                            onOfferClick = {
                                onOfferClick(it, group.id, group.name)
                            },
                            onShowAllClick = {
                                onGroupClick(group.id, group.name)
                            },
                            onOfferShow = onOfferShow
                        )
                }
                // The 16 dp gap follows every group, including the last, so it also separates the
                // final group from the partners view.
                Space(16.dp)
            }
            // Partners are drawn after the groups whatever the group count. Its click carries no
            // arguments.
            AlfaWealthPartnersView(
                partners = state.partners,
                onClick = onPartnersClick
            )
        }
    }
}
