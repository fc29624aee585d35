/*
 * Renders a promo carousel block with one page per screen in a horizontal pager of fixed height.
 * Content builds a single pager state and shares it with the auto-scroller, the pager and the step
 * indicator, so all three follow the same current page. Each page reports taps and visibility
 * upward through the action callback, as PromoScreenBlockAction values carrying the page index.
 */
package ru.zensabex.lk.presentation.showcase.blocks.promo_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.components.navigation.StepperBar
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.PagerAutoScroller
import ru.zensabex.ui.compose.utils.becomeFullyVisible
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.utils.onShownChanged

class PromoScreenRender : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Throws IllegalArgumentException for any other data type; after this check, data is
        // smart-cast, so data.screens can be read directly.
        require(data is PromoScreenBlockState)
        val pageCount = data.screens.size
        // Starts on the first page, and the pager reads its page count from this lambda.
        val pagerState = rememberPagerState(initialPage = 0) { pageCount }
        var isFullyVisible by remember { mutableStateOf(false) }

        // Auto-scrolling runs only with two or more screens. Each page's delay is converted from
        // seconds to milliseconds as a Long, so delaySeconds 5 gives 5000L.
        if (pageCount > 1) {
            PagerAutoScroller(
                pagerState = pagerState,
                pageCount = pageCount,
                delay = { page -> data.screens[page].delaySeconds * 1000L },
                null,
            )
        }

        // Children are drawn in order, so the stepper and the bottom strip sit on top of the
        // pages. The block height is fixed at 316dp.
        Box(
            modifier =
                Modifier
                    .height(316.dp)
                    .onShownChanged { old, new -> isFullyVisible = becomeFullyVisible(old, new) },
        ) {
            HorizontalPager(
                state = pagerState,
            ) { page ->
                val item = data.screens[page]
                // A tap sends Action with the item's own action and its page index. Visibility
                // sends OnShow with the same index, so callers can tell the screens apart.
                Page(
                    image = item.image,
                    title = item.title,
                    text = item.text,
                    actionText = item.actionText,
                    onClick = { action(PromoScreenBlockAction.Action(item.action, page)) },
                    onBecameVisible = { action(PromoScreenBlockAction.OnShow(page)) },
                )
            }

            // The indicator uses the same more-than-one-page condition as auto-scrolling, so a
            // single screen shows neither.
            if (pageCount > 1) {
                Box(
                    modifier =
                        Modifier
                            .statusBarsPadding()
                            .padding(top = 16.dp)
                            .padding(vertical = 8.dp),
                ) {
                    // The inactive steps use ARGB 0x33000000, which is black at about 20% alpha,
                    // on a transparent background.
                    StepperBar(
                        pagerState = pagerState,
                        alignment = Alignment.Start,
                        background = Color.Transparent,
                        inactiveColor = Color(0x33000000),
                        stepsCount = pageCount,
                    )
                }
            }

            // A 16dp strip with rounded top corners is aligned to the bottom and drawn last, so it
            // covers the lower edge of every page.
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(CC.background.primary)
                        .align(Alignment.BottomCenter),
            )
        }
    }

    @Composable
    fun Page(
        image: String,
        title: String,
        text: String,
        actionText: String,
        onClick: () -> Unit,
        onBecameVisible: () -> Unit,
    ) {
        // The visibility callback is attached to the whole page box, not to its image or text.
        Box(
            modifier = Modifier.onBecameVisible(action = onBecameVisible),
        ) {
            // The remote image fills the page and scales to its width, and it has no content
            // description.
            Image(
                painter = ImageSource.Remote(image).toPainter(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
            )

            Column(
                modifier =
                    Modifier
                        .statusBarsPadding()
                        .padding(start = 16.dp, top = 51.dp, end = 90.dp, bottom = 32.dp)
                        .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = CC.static.black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Styles.titleScreen,
                )

                Space(8.dp)
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(0.8f),
                    color = CC.static.black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = Styles.bodySecondary,
                )

                // This weighted spacer takes all remaining height, which pushes the button to the
                // bottom above the 32dp bottom padding.
                Spacer(modifier = Modifier.weight(1f))
                // Background, clip and click come before the padding, so the whole rounded pill,
                // padding included, is tappable, and the click effect is clipped to its corners.
                Text(
                    text = actionText,
                    modifier =
                        Modifier
                            .background(CC.static.black, RoundedCornerShape(12.dp))
                            .clip(RoundedCornerShape(12.dp))
                            .elementClickable(onClick = onClick)
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = CC.static.white,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Styles.labelLarge,
                )
            }
        }
    }

    /**
     * Always true. This render applies statusBarsPadding itself, to both the stepper and the page
     * text.
     */
    override val isSelfInset: Boolean
        get() = true
}
