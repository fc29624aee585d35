/*
 * Wraps a pager state and a fixed tab index as a suspend callback that animates the pager to that
 * tab.
 */
package ru.zensabex.lk.presentation.details

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
internal class ClientProductPagerAnimateToPage(
    private val pagerState: PagerState,
    private val activeTabIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the animated scroll finishes or is cancelled.
        pagerState.animateScrollToPage(activeTabIndex)
    }
}
