/*
 * Renders an offer group as a titled block of cards, picking each card component from the offer's
 * cardType and from whether the offer is shown alone or in a pair. TileGroupAWView chooses the
 * header, then sends one offer to OneTileViewImpl, or two or more to TileViewImpl, which builds
 * paired rows, a full-width remainder and an optional show-all button. Callbacks are only passed
 * down, and every card reports its own offer's id and name.
 */
package ru.zensabex.alfa_wealth.presentation.main.view.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import ru.zensabex.ui.compose.components.cards.TinyVerticalCard
import ru.zensabex.ui.compose.components.cards.VerticalBlockCard
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.onBecameVisiblePartial

@Composable
fun TileGroupAWView(
    group: AlfaWealthOfferGroup,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onShowAllClick: () -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
    onGroupShow: ((AWGroupId, String) -> Unit)? = null,
) {
    val offers = group.offers
        // группа должна содержать офферы
        if (offers.isEmpty()) return

    // The visibility key comes from the group name alone, so two groups with the same name share
    // this key.
    val groupIdStr = "group_${group.name}"
    Column(
        modifier = Modifier
            .modifyNonNull(onGroupShow) { onGroupShow ->
                onBecameVisiblePartial(groupIdStr) {
                    onGroupShow(group.id, group.name)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a description, the header becomes a start-aligned title plus text. Without one,
        // only the section title is drawn.
        when (val description = group.description) {
            null -> SectionTitle(group.name)
            else -> BodyTitle(group.name, description, TextAlign.Start)
        }
        val spacing = 16.dp
        // TileViewImpl and OneTileViewImpl emit straight into this Column, so the 16 dp spacing
        // separates each pair row, the odd last card and the show-all button.
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start
        ) {
            // A lone offer always takes the wide single-card layout, so TileViewImpl only receives
            // lists of two or more.
            if (offers.size == 1) {
                OneTileViewImpl(offers.first(), onOfferClick, onOfferShow)
            } else {
                TileViewImpl(offers, group.hasButtonShowAll, onOfferClick, onShowAllClick, onOfferShow)
            }
        }
    }
}

@Composable
private fun OneTileViewImpl(
    offer: AlfaWealthOffer,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit
) {
    // RIGHT and MIDDLE differ only in where the horizontal card puts its image. FULL uses the
    // block card, which shows cost, location and a tag chip instead of description and partner.
    // Other card types draw nothing.
    when (offer.cardType) {
        CardTypeAW.RIGHT -> HorizontalCard(
            title = offer.name,
            description = offer.description,
            image = offer.imageUrl,
            logo = offer.partner?.logoUrl,
            partner = offer.partner?.name,
            imageAlignment = HorizontalCardImageAlignment.RIGHT,
            hasNewIndicator = !offer.isSeen,
            onShow = { onOfferShow(offer.id, offer.name) },
            onClick = { onOfferClick(offer.id) }
        )
        CardTypeAW.MIDDLE -> HorizontalCard(
            title = offer.name,
            description = offer.description,
            image = offer.imageUrl,
            logo = offer.partner?.logoUrl,
            partner = offer.partner?.name,
            imageAlignment = HorizontalCardImageAlignment.MIDDLE,
            hasNewIndicator = !offer.isSeen,
            onShow = { onOfferShow(offer.id, offer.name) },
            onClick = { onOfferClick(offer.id) }
        )
        CardTypeAW.FULL -> HorizontalBlockCard(
            title = offer.name,
            image = offer.imageUrl,
            cost = offer.minimalCost,
            location = offer.location,
            hasNewIndicator = !offer.isSeen,
            chipText = offer.tag?.text,
            chipColor = offer.tag?.color,
            onShow = { onOfferShow(offer.id, offer.name) },
            onClick = { onOfferClick(offer.id) }
        )
        else -> {}
    }
}

@Composable
private fun TileViewImpl(
    offers: List<AlfaWealthOffer>,
    hasButtonShowAll: Boolean,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onShowAllClick: () -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit
) {
    // offers go two per row; an odd last one is shown full width
    repeat(offers.size / 2) {
        // IntrinsicSize.Max fixes the row height at the taller tile's max intrinsic height, so
        // both tiles share one height. The horizontal padding applies to paired rows only.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            TwoTileViewImpl(offers[2 * it], onOfferClick,onOfferShow)
            TwoTileViewImpl(offers[2 * it + 1], onOfferClick,onOfferShow)
        }
    }
    // For 5 offers, repeat runs twice and builds rows (0,1) and (2,3). Then 5 % 2 == 1, so
    // offers[4] goes to the full-width layout.
    if (offers.size % 2 == 1) {
        OneTileViewImpl(offers.last(), onOfferClick,onOfferShow)
    }

    // The button depends only on the group flag, not on how many offers were drawn.
    if (hasButtonShowAll) {
        ShowAllOffersButton(onShowAllClick)
    }
}

@Composable
private fun RowScope.TwoTileViewImpl(
    offer: AlfaWealthOffer,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit
) {
    // In a pair, RIGHT and MIDDLE share one compact vertical card. FULL uses a vertical block card
    // whose description slot carries the minimal cost. Other types leave their half of the Row
    // empty.
    when (offer.cardType) {
        CardTypeAW.RIGHT,
        CardTypeAW.MIDDLE -> TinyVerticalCard(
            title = offer.name,
            description = offer.description,
            image = offer.imageUrl,
            logo = offer.partner?.logoUrl,
            hasNewIndicator = !offer.isSeen,
            onShow = { onOfferShow(offer.id, offer.name) },
            onClick = { onOfferClick(offer.id) }
        )
        CardTypeAW.FULL -> VerticalBlockCard(
            title = offer.name,
            image = offer.imageUrl,
            description = offer.minimalCost,
            hasNewIndicator = !offer.isSeen,
            chipText = offer.tag?.text,
            chipColor = offer.tag?.color,
            onShow = { onOfferShow(offer.id, offer.name) },
            onClick = { onOfferClick(offer.id) }
        )
        else -> {}
    }
}
