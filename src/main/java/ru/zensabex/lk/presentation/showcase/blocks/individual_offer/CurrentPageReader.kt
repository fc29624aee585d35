/*
 * Wraps a PagerState as a no-argument function that reads the current page on every call.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import androidx.compose.foundation.pager.PagerState

private class CurrentPageReader(
    private val pagerState: PagerState
) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
