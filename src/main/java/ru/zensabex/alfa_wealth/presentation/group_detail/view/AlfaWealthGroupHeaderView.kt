/*
 * Renders the header of an offer group screen in Jetpack Compose. AlfaWealthGroupHeaderView picks
 * a layout from the group state. When there are header offers, it shows an auto-scrolling pager of
 * offer pages above a smaller title. Otherwise it shows a spacer and a larger title. The title row
 * shows a settings icon only when the loaded state has filters, with a dot on it once any filter
 * is selected; clicks leave through the two callbacks, offer pages passing their offer id.
 */
package ru.zensabex.alfa_wealth.presentation.group_detail.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import kotlinx.collections.immutable.ImmutableList

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer
import ru.zensabex.alfa_wealth.presentation.group_detail.AlfaWealthGroupState
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.ui.compose.components.indicators.HotspotIndicator
import ru.zensabex.ui.compose.components.navigation.StepperBar
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.PagerAutoScroller
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.dpToPx
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.clearClickable

@Composable
internal fun AlfaWealthGroupHeaderView(
    state: AlfaWealthGroupState,
    onOfferClicked: (AlfaWealthOfferId) -> Unit,
    onFilterClicked: () -> Unit,
) {
    // True only for the Loaded state with a non-empty filters list, so every other state hides the
    // filter icon even when selectedFilters is not empty.
    val hasFilters = (state as? AlfaWealthGroupState.Loaded)?.filters?.isNotEmpty() == true
    // Read from any state, but the dot it drives lives inside the icon box, so it shows only when
    // hasFilters is also true.
    val hasFilterEnabledIndicator = state.selectedFilters.isNotEmpty()

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // With offers, the title uses Styles.titleBody and is followed by 16 dp; without them, 56
        // dp of space comes first and the title uses Styles.titleScreen.
        if (state.headerOffers.isNotEmpty()) {
            AutoScrolledOffers(state.headerOffers, onOfferClicked)
            AlfaWealthGroupTitle(
                state.title,
                Styles.titleBody,
                hasFilters,
                hasFilterEnabledIndicator,
                onFilterClicked,
            )
            Space(16.dp)
        } else {
            Space(56.dp)
            AlfaWealthGroupTitle(
                state.title,
                Styles.titleScreen,
                hasFilters,
                hasFilterEnabledIndicator,
                onFilterClicked,
            )
        }
    }
}

@Composable
private fun AlfaWealthGroupTitle(
    title: String,
    style: TextStyle,
    hasFilters: Boolean,
    hasFilterEnabledIndicator: Boolean,
    onFilterClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 15.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight with fill = false lets a long title shrink to leave room for the icon without
        // stretching a short one, so SpaceBetween still pushes the icon to the end; past three
        // lines the text is ellipsized.
        Text(
            text = title,
            modifier = Modifier.weight(1f, fill = false),
            style = style,
            color = CC.text.primary,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )

        if (hasFilters) {
            // The icon sits at the box origin while the indicator aligns TopEnd, placing the dot
            // over the icon's upper end corner.
            Box(contentAlignment = Alignment.TopStart) {
                Icon(
                    painter = painterResource(ru.zensabex.feature.alfa_wealth.R.drawable.ic_settings_24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .elementClickable { onFilterClicked() },
                    tint = CC.elements.secondary,
                )

                if (hasFilterEnabledIndicator) {
                    HotspotIndicator(
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                }
            }
        }
    }
}

@Composable
private fun AutoScrolledOffers(
    list: ImmutableList<AlfaWealthOffer>,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
) {
    val listSize = list.size
    // The page count comes from the lambda, which returns the list size captured in this
    // composition.
    val pagerState = rememberPagerState { listSize }

    // A single offer gets neither auto scrolling nor, further down, a stepper bar, since there is
    // no other page to move to.
    if (listSize > 1) {
        // every page is shown for 7 seconds
        PagerAutoScroller(pagerState, listSize, { 7000L })
    }

    // Pager, stepper bar and bottom strip are stacked in this fixed 316 dp box, each drawn over
    // the previous one.
    Box(
        modifier = Modifier.height(316.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        HorizontalPager(pagerState) { index ->
            val item = list[index]
            Page(
                image = item.imageUrl,
                title = item.name,
                description = item.description,
                onClick = { onOfferClick(item.id) },
            )
        }

        if (listSize > 1) {
            // Lifted 32 dp from the bottom so the bar sits above the 16 dp strip drawn below.
            Box(Modifier.align(Alignment.BottomStart).padding(bottom = 32.dp)) {
                StepperBar(
                    pagerState,
                    Alignment.Start,
                    Color.Transparent,
                    CC.static.white,
                    Color(0x33FF_FFFF),
                    listSize,
                )
            }
        }

        // Drawn last, this strip covers the bottom 16 dp of the pages in the screen background
        // colour with 24 dp rounded top corners, so the images seem to end in a rounded edge.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(CC.background.primary)
                .align(Alignment.BottomCenter),
        )
    }
}

@Composable
private fun Page(image: String, title: String, description: String?, onClick: () -> Unit) {
    Box(modifier = Modifier.clearClickable { onClick() }, contentAlignment = Alignment.TopStart) {
        // FillHeight scales the remote image to the box height, so its sides may be cropped or
        // leave gaps depending on its aspect ratio.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = ImageSource.Remote(image).toPainter(),
            contentDescription = null,
            contentScale = ContentScale.FillHeight,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        listOf(
                            CC.static.black,
                            Color(0xAB00_0000),
                            Color(0x5400_0000),
                            Color.Transparent,
                        ),
                        center = Offset(0f, Float.POSITIVE_INFINITY),
                        radius = 404.dp.dpToPx(),
                    ),
                )
                .padding(start = 16.dp, top = 16.dp, end = 90.dp, bottom = 67.dp),
        ) {
            // Takes all free height so the title and description are pushed to the bottom of the
            // padded area.
            Spacer(Modifier.weight(1f))

            Text(
                text = title,
                style = Styles.titleScreen,
                color = CC.static.white,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // With no description, both the 8 dp gap and the second text are skipped, leaving the
            // title alone at the bottom.
            if (description != null) {
                Space(8.dp)

                // Limited to 80 percent of the padded width, so the description wraps narrower
                // than the title.
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth(0.8f),
                    style = Styles.bodySecondary,
                    color = CC.static.white,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
