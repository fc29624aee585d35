/*
 * Renders one offer group as a rounded surface with a header and either a single wide card or a
 * horizontally scrolling row of compact cards. CarouselGroupAWView is the entry point. It draws
 * CarouselTitle, then uses OneCarouseViewImpl when the group holds exactly one offer and
 * CarouseViewImpl otherwise, which hands each card to OfferCards and may append a show-all tile.
 * Click and visibility callbacks pass down unchanged, and every card reports its offer id and name
 * through the optional onOfferShow. In both layouts the offer's cardType picks the card
 * composable, and any type other than RIGHT, MIDDLE or FULL draws nothing.
 */
package ru.zensabex.alfa_wealth.presentation.main.view.groups

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.CardTypeAW
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.ui.compose.components.cards.DenseVerticalCard
import ru.zensabex.ui.compose.components.cards.HorizontalBlockCard
import ru.zensabex.ui.compose.components.cards.HorizontalCard
import ru.zensabex.ui.compose.components.cards.HorizontalCardImageAlignment
import ru.zensabex.ui.compose.components.cards.VerticalBlockCard
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.compose.utils.onBecameVisiblePartial

/**
 * onShowAllClick is wired to three places: a tap on the group surface, the header arrow, and, when
 * hasButtonShowAll is set, the trailing tile of the multi-offer row.
 */
@Composable
internal fun CarouselGroupAWView(
    group: AlfaWealthOfferGroup,
    countUnseenOffers: Int? = null,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onShowAllClick: () -> Unit,
    onOfferShow: ((AlfaWealthOfferId, String) -> Unit)? = null,
    onGroupShow: ((AWGroupId, String) -> Unit)? = null,
) {
    // An empty group draws nothing at all, not even the header, and onGroupShow is never triggered
    // for it.
    if (group.offers.isEmpty()) return

    // Visibility key for onBecameVisiblePartial, built from the group's display name rather than
    // group.id.
    val groupKey = "group_${group.name}"

    // The background sits inside the 16dp horizontal inset. The bottom padding comes after the
    // background, so it adds space inside the rounded surface rather than below it.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(color = CC.background.surface, shape = RoundedCornerShape(24.dp))
            .padding(bottom = 16.dp)
            .clearClickable { onShowAllClick() }
            .modifyNonNull(onGroupShow) { callback ->
                onBecameVisiblePartial(groupKey) {
                    // The group reports its id and name, mirroring how each card reports an offer
                    // id and name.
                    callback(group.id, group.name)
                }
            },
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        CarouselTitle(
            title = group.name,
            subTitle = group.description,
            countUnseenOffers = countUnseenOffers,
            onIconClick = onShowAllClick
        )
        // Exactly one offer gets the wide layout, and two or more use the scroll row. For example,
        // a group of 1 RIGHT offer shows one HorizontalCard, while a group of 3 RIGHT offers shows
        // three DenseVerticalCards.
        if (group.offers.size == 1) {
            OneCarouseViewImpl(
                offer = group.offers.first(),
                onOfferClick,
                onOfferShow
            )
        } else {
            CarouseViewImpl(
                offers = group.offers,
                hasButtonShowAll = group.hasButtonShowAll,
                onOfferClick = onOfferClick,
                onShowAllClick = onShowAllClick,
                onOfferShow = onOfferShow
            )
        }
    }
}

/**
 * Maps the single offer's card type to a full-width card. RIGHT and MIDDLE produce the same
 * HorizontalCard and differ only in image alignment. Both show the partner logo and name, which
 * stay null when partner is null. Any other type leaves only the header and the bottom padding
 * visible.
 */
@Composable
private fun OneCarouseViewImpl(
    offer: AlfaWealthOffer,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onOfferShow: ((AlfaWealthOfferId, String) -> Unit)? = null,
) {
    when (offer.cardType) {
        CardTypeAW.RIGHT -> {
            HorizontalCard(
                title = offer.name,
                description = offer.description,
                image = offer.imageUrl,
                logo = offer.partner?.logoUrl,
                partner = offer.partner?.name,
                hasNewIndicator = !offer.isSeen,
                imageAlignment = HorizontalCardImageAlignment.RIGHT,
                background = CC.background.primary,
                onClick = { onOfferClick(offer.id) },
                onShow = { onOfferShow?.invoke(offer.id, offer.name) }
            )
        }
        CardTypeAW.MIDDLE -> {
            HorizontalCard(
                title = offer.name,
                description = offer.description,
                image = offer.imageUrl,
                logo = offer.partner?.logoUrl,
                partner = offer.partner?.name,
                hasNewIndicator = !offer.isSeen,
                imageAlignment = HorizontalCardImageAlignment.MIDDLE,
                background = CC.background.primary,
                onClick = { onOfferClick(offer.id) },
                onShow = { onOfferShow?.invoke(offer.id, offer.name) }
            )
        }
        // FULL switches to a block card that shows cost, location and an optional tag chip instead
        // of description and partner.
        CardTypeAW.FULL -> {
            HorizontalBlockCard(
                title = offer.name,
                image = offer.imageUrl,
                cost = offer.minimalCost,
                location = offer.location,
                hasNewIndicator = !offer.isSeen,
                chipText = offer.tag?.text,
                chipColor = offer.tag?.color,
                onShow = { onOfferShow?.invoke(offer.id, offer.name) },
                onClick = { onOfferClick(offer.id) }
            )
        }
        else -> {}
    }
}

/**
 * Multi-offer layout: all cards sit in one scrollable row, and hasButtonShowAll adds a tile at the
 * end that calls onShowAllClick.
 */
@Composable
private fun CarouseViewImpl(
    offers: List<AlfaWealthOffer>,
    hasButtonShowAll: Boolean,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onShowAllClick: () -> Unit,
    onOfferShow: ((AlfaWealthOfferId, String) -> Unit)? = null,
) {
    // rememberScrollState keeps the scroll offset across recompositions. IntrinsicSize.Max makes
    // the row as tall as its tallest child, which lets the tile's fillMaxHeight match the cards.
    // The padding comes after horizontalScroll, so the 16dp sits inside the scrolled content and
    // the first and last cards start indented.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .height(IntrinsicSize.Max)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        OfferCards(offers, onOfferClick, onOfferShow)

        if (hasButtonShowAll) {
            // The tile is fixed at 56dp wide. clip comes before background and elementClickable,
            // so both the fill and the click area follow the 16dp rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(56.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(CC.background.primary)
                    .elementClickable { onShowAllClick() }
            ) {
                // The empty contentDescription gives the arrow no spoken label of its own.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right_s),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(CC.elements.primary)
                )
            }
        }
    }
}

/**
 * Emits cards straight into the caller's Row, with no lazy list, so every offer in the list is
 * composed at once whether or not it is on screen. Unlike the single-offer layout, RIGHT and
 * MIDDLE collapse into the same dense card without the partner name. FULL puts minimalCost into
 * the description slot and drops location.
 */
@Composable
private fun OfferCards(
    offers: List<AlfaWealthOffer>,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onOfferShow: ((AlfaWealthOfferId, String) -> Unit)? = null,
) {
    offers.forEach { offer ->
        when (offer.cardType) {
            // The image alignment that separates RIGHT from MIDDLE in the wide card has no
            // equivalent here.
            CardTypeAW.RIGHT, CardTypeAW.MIDDLE -> {
                DenseVerticalCard(
                    title = offer.name,
                    description = offer.description,
                    image = offer.imageUrl,
                    logo = offer.partner?.logoUrl,
                    hasNewIndicator = !offer.isSeen,
                    background = CC.background.primary,
                    onShow = { onOfferShow?.invoke(offer.id, offer.name) },
                    onClick = { onOfferClick(offer.id) }
                )
            }
            CardTypeAW.FULL -> {
                VerticalBlockCard(
                    title = offer.name,
                    image = offer.imageUrl,
                    description = offer.minimalCost,
                    hasNewIndicator = !offer.isSeen,
                    chipText = offer.tag?.text,
                    chipColor = offer.tag?.color,
                    onShow = { onOfferShow?.invoke(offer.id, offer.name) },
                    onClick = { onOfferClick(offer.id) }
                )
            }
            else -> {}
        }
    }
}

/**
 * Header row with the title, an optional unread counter and a trailing arrow, and an optional
 * subtitle below.
 */
@Composable
private fun CarouselTitle(
    title: String,
    subTitle: String?,
    countUnseenOffers: Int? = null,
    onIconClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight with fill = false lets this inner row shrink to its content while
            // SpaceBetween keeps the arrow at the end. The Text's own weight makes a long title
            // ellipsize instead of pushing the counter or the arrow out of view.
            Row(
                modifier = Modifier.weight(1f, fill = false),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    modifier = Modifier.weight(1f, fill = false),
                    text = title,
                    color = CC.text.primary,
                    style = Styles.titleBody,
                    overflow = TextOverflow.Ellipsis
                )
                // The counter appears only for positive counts, so both null and 0 hide it. For
                // example, 3 shows a badge and 0 shows none.
                if (countUnseenOffers != null && countUnseenOffers > 0) {
                    CounterIndicator(count = countUnseenOffers)
                }
            }
            // The arrow has its own click handler that calls the same onShowAllClick as the group
            // surface.
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .iconClickable(onClick = onIconClick),
                colorFilter = ColorFilter.tint(CC.elements.primary)
            )
        }
        // A null description removes the subtitle line and its 8dp top padding entirely.
        if (subTitle != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = subTitle,
                color = CC.text.secondary,
                style = Styles.bodySecondary
            )
        }
    }
}
