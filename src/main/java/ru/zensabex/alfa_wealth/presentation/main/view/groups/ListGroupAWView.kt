/*
 * Renders one offer group as a titled vertical list of cards, with an optional show-all button
 * below. ListGroupAWView chooses the header and decides whether the button appears, then passes
 * the offers and callbacks to ListViewImpl, which picks a card layout from each offer's card type.
 * Clicks report only the offer id, while visibility events carry the id with the offer or group
 * name. An empty group produces no UI, so it sends no group visibility event.
 */
package ru.zensabex.alfa_wealth.presentation.main.view.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.CardTypeAW
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.ui.compose.components.cards.HorizontalBlockCard
import ru.zensabex.ui.compose.components.cards.HorizontalCard
import ru.zensabex.ui.compose.components.cards.HorizontalCardImageAlignment
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.onBecameVisiblePartial

@Composable
fun ListGroupAWView(
    group: AlfaWealthOfferGroup,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onShowAllClick: () -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
    onGroupShow: ((AWGroupId, String) -> Unit)? = null,
) {
    val offerList = group.offers
    // An empty group returns before anything is composed, so neither its title nor its show-all
    // button appears.
    if(offerList.isEmpty())
        return

    Column(
        modifier = Modifier.modifyNonNull(onGroupShow) { onBecameVisiblePartial("group_${group.name}") { it(group.id, group.name) } },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A non-null description selects BodyTitle with the description as subtitle. A null
        // description falls back to SectionTitle with the name only.
        group.description?.let {
            BodyTitle(
                text = group.name,
                subTitle = it,
                textAlign = TextAlign.Start
            )
        } ?: run {
            SectionTitle(group.name)
        }
        Column (
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The offers and the show-all button share the 16 dp spacing of this inner column,
            // apart from the header.
            ListViewImpl(
                list = offerList,
                onOfferClick,
                onOfferShow
            )
            // The button stays hidden for a single-offer group even when hasButtonShowAll is set.
            // With 1 offer nothing is added, and with 2 or more the button shows.
            if(group.hasButtonShowAll && offerList.size != 1)
                ShowAllOffersButton(onShowAllClick)
        }

    }
}

@Composable
private fun ListViewImpl(
    list: List<AlfaWealthOffer>,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
) {
    // Offers render in list order. A card type other than RIGHT, MIDDLE or FULL falls to the else
    // branch and renders nothing.
    list.forEach { offer ->
        when(offer.cardType) {
            // RIGHT and MIDDLE differ only in imageAlignment. Both show the partner's logo and
            // name when a partner exists, and the new indicator while the offer is unseen.
            CardTypeAW.RIGHT -> HorizontalCard(
                title = offer.name,
                description = offer.description,
                image = offer.imageUrl,
                logo = offer.partner?.logoUrl,
                partner = offer.partner?.name,
                hasNewIndicator = !offer.isSeen,
                imageAlignment = HorizontalCardImageAlignment.RIGHT,
                onShow = {onOfferShow(offer.id, offer.name)},
                onClick = { onOfferClick(offer.id) }
            )
            CardTypeAW.MIDDLE -> HorizontalCard(
                title = offer.name,
                description = offer.description,
                image = offer.imageUrl,
                logo = offer.partner?.logoUrl,
                partner = offer.partner?.name,
                hasNewIndicator = !offer.isSeen,
                imageAlignment = HorizontalCardImageAlignment.MIDDLE,
                onShow = {onOfferShow(offer.id, offer.name)},
                onClick = { onOfferClick(offer.id) }
            )
            // FULL uses the block card, which shows cost, location and an optional tag chip
            // instead of the description and partner data.
            CardTypeAW.FULL -> HorizontalBlockCard(
                title = offer.name,
                image = offer.imageUrl,
                cost = offer.minimalCost,
                location = offer.location,
                hasNewIndicator = !offer.isSeen,
                chipText = offer.tag?.text,
                chipColor = offer.tag?.color,
                onShow = {onOfferShow(offer.id, offer.name)},
                onClick = { onOfferClick(offer.id) }
            )
            else -> Unit
        }
    }
}
