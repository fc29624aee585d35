/*
 * Shows a titled horizontal pager of client offer cards, with the current offer's manager avatar
 * and an unseen-count badge beside it, and a page indicator below when there is more than one
 * offer. IndividualOfferView owns the pager state: it reports each page change through
 * onScrollOffer and turns taps into onClick with the current offer's id and name. Each page is
 * drawn by Offer, which picks its icon and caption through getInfoIconAndText and
 * getExpiredString. StubOffer draws every offer invisibly under the pager so the block takes the
 * height of its tallest card. HorizontalPagerIndicator moves a single active bar over a row of
 * inactive bars as the pager scrolls.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.sign
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.display_elements.Avatar
import ru.zensabex.ui.compose.components.display_elements.BadgeType
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.throttled

@Composable
fun IndividualOfferView(
    title: String,
    offers: List<ClientOffer>,
    days: Map<ClientOfferId, Int>,
    onClick: (ClientOfferId, String) -> Unit,
    onScrollOffer: (ClientOfferId) -> Unit,
) {
    val size = offers.size
    Column {
        // The page count is read through a lambda, so the pager uses the current size on each
        // read.
        val pagerState = rememberPagerState(pageCount = { size })
        BodyTitle(text = title, textAlign = TextAlign.Start)

        // snapshotFlow emits when the settled page changes, including the first page on start.
        // Only pagerState keys the effect, so the collector is not restarted while the user
        // scrolls.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                if (page in offers.indices) {
                    onScrollOffer(offers[page].id)
                }
            }
        }

        // A tap anywhere in the row, including the avatar area, opens the offer on the current
        // page. Taps on the card itself go through the card's own throttled handler.
        Row(modifier = Modifier.clearClickable {
            val offer = offers[pagerState.currentPage]
            onClick(offer.id, offer.name)
        }) {
            // weight(1f) gives the pager all the row width left after the avatar box.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                val contentPadding = PaddingValues(start = 16.dp, end = 10.dp)
                // Невидимые копии всех офферов задают высоту блока по самому высокому офферу
                StubOffer(modifier = Modifier.padding(contentPadding), offers = offers)

                // Both the pager and the stub use the same contentPadding, so each page lines up
                // with the invisible copies beneath it.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = contentPadding,
                    pageSpacing = 16.dp,
                    verticalAlignment = Alignment.Top,
                ) { page ->
                    val offer = offers[page]

                    Offer(
                        offer = offer,
                        days = days[offer.id] ?: 0,
                        onClick = throttled { onClick(offer.id, offer.name) }
                    )
                }
            }
            Box(modifier = Modifier.padding(end = 16.dp)) {
                // The badge counts unseen offers across the whole list, not only the current page.
                // With no unseen offers, no badge is shown.
                val unseenCount = offers.count { offer -> !offer.isSeen }
                // Keyed on the current page, so the URL is looked up again only when the page
                // changes. A missing manager gives null, and remoteOrPlaceholder then receives the
                // company placeholder.
                val avatarUrl = remember(pagerState.currentPage) {
                    offers[pagerState.currentPage].manager?.avatarUrl
                }
                Avatar(
                    source = ImageSource.remoteOrPlaceholder(
                        image = avatarUrl,
                        placeholder = R.drawable.ic_company_avatar,
                    ),
                    badge = if (unseenCount > 0) BadgeType.Counter(unseenCount, true) else null,
                )
            }
        }

        // With one offer or none there is nothing to page through, so no indicator is drawn.
        if (size > 1) {
            HorizontalPagerIndicator(
                state = pagerState,
                pageCount = size,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp),
                activeColor = CC.elements.primary,
                inactiveColor = CC.elements.outline,
                indicatorWidth = 24.dp,
                indicatorHeight = 3.dp,
                spacing = 6.dp,
                indicatorShape = RoundedCornerShape(8.dp),
            )
        }

        Space(size = 16.dp)
    }
}

@Composable
private fun HorizontalPagerIndicator(
    state: PagerState,
    modifier: Modifier = Modifier,
    pageCount: Int,
    pageIndexMapping: (Int) -> Int = { it },
    activeColor: Color,
    inactiveColor: Color,
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    spacing: Dp = indicatorWidth,
    indicatorShape: Shape = CircleShape,
) {
    val density = LocalDensity.current
    // Sizes are rounded to whole pixels once, so the step between bars in the offset lambda is a
    // whole number of pixels.
    val indicatorWidthPx = with(density) { indicatorWidth.roundToPx() }
    val spacingPx = with(density) { spacing.roundToPx() }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        // spacedBy uses the same spacing as spacingPx, so the inactive bars sit exactly one step
        // of width plus spacing apart, matching the active bar's offset.
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            repeat(pageCount) {
                Box(
                    modifier = Modifier
                        .size(
                            width = indicatorWidth,
                            height = indicatorHeight,
                        )
                        .background(
                            color = inactiveColor,
                            shape = indicatorShape,
                        )
                )
            }
        }
        // Passing this lambda to offset reads the pager state during placement. Scrolling then
        // moves the active bar without recomposing the indicator.
        val indicatorOffset: (Density) -> IntOffset = remember(
            pageIndexMapping,
            state,
            pageCount,
            spacingPx,
            indicatorWidthPx,
        ) {
            {
                val currentPage = pageIndexMapping(state.currentPage)
                val currentPageOffsetFraction = state.currentPageOffsetFraction
                // The sign of the fraction picks the neighbour being scrolled toward. A positive
                // fraction gives the next page, a negative one the previous page, and zero the
                // current page.
                val nextPage = pageIndexMapping(state.currentPage + sign(currentPageOffsetFraction).toInt())
                // With page 1 and a fraction of 0.25, the next page is 2, so this gives 0.25 × (2
                // − 1) + 1 = 1.25. With page 2 and −0.5, it gives 0.5 × (1 − 2) + 2 = 1.5.
                val scrollingOffset = abs(currentPageOffsetFraction) * (nextPage - currentPage) + currentPage
                // The offset is clamped to the first and last bar. When pageCount is 0, the upper
                // bound is held at 0 so the range stays valid.
                val boundedScrollingOffset = scrollingOffset.coerceIn(
                    minimumValue = 0f,
                    maximumValue = (pageCount - 1).coerceAtLeast(0).toFloat(),
                )
                val indicatorWidthWithSpacingPx = spacingPx + indicatorWidthPx
                // With a 24 px bar and 6 px spacing, an offset of 1.25 gives 1.25 × 30 = 37.5.
                // toInt then truncates this to x = 37.
                val indicatorOffsetPx = boundedScrollingOffset * indicatorWidthWithSpacingPx
                IntOffset(
                    x = indicatorOffsetPx.toInt(),
                    y = 0,
                )
            }
        }

        Box(
            modifier = Modifier
                .offset(indicatorOffset)
                .size(
                    width = indicatorWidth,
                    height = indicatorHeight,
                )
                .then(
                    if (pageCount > 0)
                        Modifier.background(
                            color = activeColor,
                            shape = indicatorShape,
                        )
                    else Modifier
                )
        )
    }
}

@Composable
private fun StubOffer(modifier: Modifier, offers: List<ClientOffer>) {
    // alpha(0f) hides the copies but keeps their layout. The Box stacks them, so its height is
    // that of the tallest card.
    Box(modifier.alpha(0f)) {
        offers.forEach { offer ->
            Offer(offer = offer, days = 0)
        }
    }
}

@Composable
private fun Offer(
    offer: ClientOffer,
    days: Int,
    onClick: () -> Unit = {},
) {
    val title = offer.name
    val isSeen = offer.isSeen
    val totals = offer.totals
    val products = offer.products
    // mapNotNull drops products without an image, so this list can be shorter than productTitles.
    val productImages = products.mapNotNull { it.ads.image }
    val productTitles = products.map { it.ads.displayName }
    val isPreview = offer.isPreview
    // Unseen offers use the feta surface and its on-feta text colours. Seen offers use the regular
    // surface and text colours.
    val containerColor = if (isSeen) CC.background.surface else CC.surface.feta
    val titleColor = if (isSeen) CC.text.primary else CC.surface.onFetaPrimary
    val subColor = if (isSeen) CC.text.secondary else CC.surface.onFetaSecondary
    Card(
        shape = RoundedCornerShape(topStart = 12.dp, bottomEnd = 12.dp, bottomStart = 12.dp),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .elementClickable(onClick = onClick)
                .padding(12.dp),
        ) {
            Text(
                text = title,
                color = titleColor,
                style = Styles.cellsTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Space(size = 8.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // first is a drawable resource id and second is the caption text.
                val icon = getInfoIconAndText(days = days, isPreview = isPreview)
                Image(
                    painterResource(icon.first),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(color = subColor),
                )
                Space(size = 6.dp)
                Text(
                    text = icon.second,
                    color = subColor,
                    style = Styles.bodySmall,
                )
            }

            // The product card is shown only when the offer has at least one product.
            if (productTitles.isNotEmpty()) {
                Space(size = 16.dp)
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = CC.background.primary,
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    // The value OfferContent returns is invoked with the Card's content scope as
                    // its receiver.
                    OfferContent(productTitles, totals, productImages, isSeen).invoke(this)
                }
            }
        }
    }
}

@Composable
fun RowScope.AmountsBlock(title: String, totals: List<Money>) {
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(12.dp),
    ) {
        Text(
            text = title,
            color = CC.text.secondary,
            style = Styles.bodySmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Space(size = 4.dp)
        // Each Money is turned into text by AmountText, one per line. An empty totals list gives
        // an empty text.
        Text(
            text = totals.joinToString("\n", transform = AmountText),
            color = CC.text.primary,
            style = Styles.cellsTitle,
        )
    }
}

@Composable
private fun getInfoIconAndText(days: Int, isPreview: Boolean): Pair<Int, String> =
    if (isPreview) {
        R.drawable.ic_eye_16 to stringResource(R.string.offer_preview)
    } else {
        R.drawable.ic_clock_16 to getExpiredString(days)
    }

@Composable
private fun getExpiredString(days: Int): String =
    if (days == 0) {
        stringResource(R.string.offer_expiration_today)
    } else {
        stringResource(
            R.string.offer_expiration_days,
            LocalContext.current.getRuQuantityString(Plural.Days, days, days)
        )
    }
