/*
 * Shows a horizontally paged carousel of people, each page being a rounded square remote image
 * with a name below it, followed by a step indicator. PersonCarousel creates one PagerState and
 * passes it to the auto-scroller, the pager and StepperBar, so all three follow the same current
 * page. Each page fades with its distance from the current scroll position, and its image also
 * shrinks, both through carouselTransition, which turns that distance into a factor between 0.6
 * and 1 using lerp.
 */
package ru.zensabex.ui.compose.components.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.absoluteValue

import ru.zensabex.ui.compose.components.navigation.StepperBar
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.PagerAutoScroller
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun PersonCarousel(items: List<PersonCarouselItem>) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val carouselContentSpacing = 16

        // The count is taken once from items and passed to the pager, the auto-scroller and the
        // stepper, so all three agree on the number of pages.
        val count = items.size
        val pagerState = rememberPagerState(pageCount = { count })
        // Auto-scrolling only runs with at least two items, since with zero or one there is no
        // other page to advance to.
        if (count > 1) {
            PagerAutoScroller(
                pagerState = pagerState,
                pageCount = count,
                delay = { 3000L }
            )
        }
        // The 90 dp horizontal padding leaves room for neighbouring pages to show at the sides,
        // which makes the fading and scaling of off-center pages visible.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 90.dp),
            pageContent = { page: Int ->
                Page(
                    item = items[page],
                    page = page,
                    pagerState = pagerState
                )
            }
        )

        Space(carouselContentSpacing.dp)

        StepperBar(
            pagerState = pagerState,
            alignment = Alignment.CenterHorizontally,
            background = Color.Transparent,
            activeColor = CC.elements.primary,
            inactiveColor = CC.elements.outline,
            stepsCount = count
        )
    }
}

@Composable
private fun Page(
    item: PersonCarouselItem,
    page: Int,
    pagerState: PagerState
) {
    // Alpha is applied to the whole column, both image and name, while the image below adds only
    // scaling, so the name fades but keeps its size.
    Column(
        modifier = Modifier
            .carouselTransition(page, pagerState, useAlpha = true, scale = false)
            .width(135.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = ImageSource.Remote(item.image).toPainter(),
            contentDescription = null,
            modifier = Modifier
                .testTag("Consultant_Img")
                .carouselTransition(page, pagerState, useAlpha = false, scale = true)
                .size(135.dp)
                .clip(RoundedCornerShape(24.dp)),
            contentScale = ContentScale.FillBounds
        )
        Space(16.dp)
        // The fixed 40 dp height with at most two lines gives every page a text block of the same
        // height, whatever the length of the name.
        Text(
            text = item.name,
            modifier = Modifier
                .testTag("Consultant_Name")
                .height(40.dp),
            color = CC.text.primary,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = Styles.cellsTitle
        )
    }
}

/**
 * The pager state is read inside the graphicsLayer block, so each page's alpha and scale follow
 * the scroll position as it changes.
 */
fun Modifier.carouselTransition(
    page: Int,
    pagerState: PagerState,
    useAlpha: Boolean,
    scale: Boolean
) = graphicsLayer {
    // This is the distance in pages from this page to the scroll position. With current page 2 and
    // an offset fraction of 0.3, page 3 gets |(2-3)+0.3| = 0.7 and page 2 gets 0.3.
    val pageOffset =
        ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue
    // The distance is clamped to 0..1, so the factor is 1 at the center and 0.6 for pages a full
    // page or more away. A distance of 0.7 gives a fraction of 0.3 and a factor of 0.7*0.6 + 0.3*1
    // = 0.72.
    val transformation =
        lerp(
            start = 0.6f,
            stop = 1f,
            fraction = 1f - pageOffset.coerceIn(0f, 1f)
        )
    if (useAlpha) {
        alpha = transformation
    }
    if (scale) {
        scaleY = transformation
        scaleX = transformation
    }
}

// Linear interpolation between start and stop
private fun lerp(start: Float, stop: Float, fraction: Float): Float =
    (1 - fraction) * start + fraction * stop
