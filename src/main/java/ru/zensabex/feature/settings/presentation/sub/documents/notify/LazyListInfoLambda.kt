package ru.zensabex.feature.settings.presentation.sub.documents.notify

import androidx.compose.foundation.lazy.LazyListState

// Snapshot of (total items, first visible index, visible items count) for pagination
internal class LazyListInfoLambda(private val lazyListState: LazyListState) : Function0<Triple<Int, Int, Int>> {
    /**
     * Order matters: ListScrollCollector reads these as total count, first visible index, visible
     * count.
     */
    override fun invoke(): Triple<Int, Int, Int> = Triple(
        lazyListState.layoutInfo.totalItemsCount,
        lazyListState.firstVisibleItemIndex,
        lazyListState.layoutInfo.visibleItemsInfo.size
    )
}
