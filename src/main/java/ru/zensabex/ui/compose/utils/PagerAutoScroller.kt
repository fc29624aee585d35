/*
 * Auto-advances a Compose pager: when scrolling stops, it reports a changed page through
 * onScrolled and, if the delay callback gives a positive pause for that page, schedules an
 * animated move to the next page. A snapshotFlow over the scroll-in-progress flag drives this, and
 * each change of that flag cancels the pending job. The autoScroll flag tells onScrolled whether
 * the settled page came from this scroller.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChangedBy

@Composable
fun PagerAutoScroller(
    pagerState: PagerState,
    pageCount: Int,
    delay: (Int) -> Long,
    onScrolled: ((Int, Boolean) -> Unit)? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    val currentJob = remember { mutableStateOf<Job?>(null) }
    val autoScroll = remember { mutableStateOf(false) }
    val prevPage = remember { mutableStateOf(pagerState.currentPage) }
    val currentPageCount = rememberUpdatedState(pageCount)
    val currentDelay = rememberUpdatedState(delay)
    // Pagecount and delay are read through updated state, so new values apply without restarting
    // this collector.
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.isScrollInProgress to pagerState.currentPage
        }
            .distinctUntilChangedBy { it.first }
            .collect { (isScrollInProgress, page) ->
                currentJob.value?.cancel()

                if (!isScrollInProgress) {
                    // onScrolled fires only when the settled page differs from the last one
                    // reported.
                    if (prevPage.value != page) {
                        onScrolled?.invoke(page, autoScroll.value)
                        prevPage.value = page
                    }
                    val delayValue = currentDelay.value(page)
                    // Schedule the next page after the pause; the last page wraps to the first
                    if (delayValue > 0) {
                        autoScroll.value = false
                        currentJob.value = coroutineScope.launch {
                            delay(delayValue)
                            // Giving the animation a SupervisorJob parent detaches it from
                            // currentJob, so the cancel triggered when this animation itself
                            // starts scrolling does not stop it.
                            launch(SupervisorJob()) {
                                autoScroll.value = true
                                // With pageCount 3, page 1 goes to 2 and page 2 wraps to 0.
                                pagerState.animateScrollToPage(if (page + 1 < currentPageCount.value) page + 1 else 0)
                            }
                        }
                    }
                }
            }
    }
}
