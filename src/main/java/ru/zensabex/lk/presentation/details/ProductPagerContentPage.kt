/*
 * Renders one pager page by looking up that page's tab type and calling the matching render
 * composable from the fragment. The content sits inside a full-size, top-start column. The tab
 * list and fragment are fixed at construction.
 */
package ru.zensabex.lk.presentation.details

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.lk.domain.model.product.ProductTabTypeV3

@OptIn(ExperimentalFoundationApi::class)
internal class ProductPagerContentPage(
    private val tabs: List<ProductTabTypeV3>,
    private val fragment: ProductDetailFragment,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // page must be below tabs.size or the lookup throws; a page count of tabs.size, as
            // ClientProductPagerPageCount gives, keeps it in range.
            when (tabs[page]) {
                // with(fragment) brings the fragment's member composables into scope; unlisted tab
                // types leave the column empty.
                ProductTabTypeV3.DETAILS -> with(fragment) { RenderDetailsFund() }
                ProductTabTypeV3.ABOUT -> with(fragment) { RenderAboutFund() }
                ProductTabTypeV3.HISTORY -> with(fragment) { RenderHistory() }
                else -> {}
            }
        }
    }
}
