/*
 * Lays out showcase pages side by side. A single page is drawn in a padded box. Several pages go
 * into a HorizontalPager whose custom page size makes each page 14dp narrower than the available
 * space.
 */
package ru.zensabex.lk.presentation.showcase.blocks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

@Composable
fun ShowcaseHorizontalPager(
    pageCount: Int,
    pageContent: @Composable (Int) -> Unit
) {
    // With one page no pager state is created and the page fills the padded width, so there is
    // nothing to swipe.
    if (pageCount == 1) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            pageContent(0)
        }
    } else {
        val pagerState = rememberPagerState(
            pageCount = { pageCount },
        )
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSize = pageSize,
            beyondBoundsPageCount = pageCount,
            pageSpacing = 12.dp,
            verticalAlignment = Alignment.Top,
            pageContent = { page -> pageContent(page) }
        )
    }
}

private val pageSize = object : PageSize {
    override fun Density.calculateMainAxisPageSize(
        availableSpace: Int,
        pageSpacing: Int
    ): Int {
        // Each page is the available space minus 14dp in pixels. At density 2, 1000px available
        // gives 1000 - 28 = 972px.
        return availableSpace - 14.dp.roundToPx()
    }
}
