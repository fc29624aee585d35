package ru.zensabex.ui.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

private const val DEFAULT_THRESHOLD = 5

/**
 * Asks for the next page once the visible window comes within [threshold] items of the end of a
 * lazy list. After asking it waits until [setCanPaginate] allows it again (when the page arrived).
 */
class LazyPaginationScrollListener(
    private val threshold: Int = DEFAULT_THRESHOLD,
    private val loadMoreAction: () -> Unit,
) {
    private var canPaginate = true

    fun setCanPaginate(canPaginate: Boolean) {
        this.canPaginate = canPaginate
    }

    fun onScrolled(totalItemCount: Int, firstVisibleItem: Int, visibleItemCount: Int) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount - threshold) loadMore()
    }

    /** The list reached its end, at first visible item [firstVisibleItem]. */
    fun onScrolledToTheEnd(firstVisibleItem: Int) {
        if (firstVisibleItem >= 0) loadMore()
    }

    private fun loadMore() {
        if (!canPaginate) return
        canPaginate = false
        loadMoreAction()
    }
}

/**
 * The RecyclerView form of [LazyPaginationScrollListener]: scrolling down within [threshold] items
 * of the end calls [loadMoreAction] with the list.
 */
class RecyclerViewPaginationScrollListener(
    private val threshold: Int = DEFAULT_THRESHOLD,
    private val loadMoreAction: (RecyclerView) -> Unit,
) : RecyclerView.OnScrollListener() {
    private var canPaginate = true

    fun setCanPaginate(canPaginate: Boolean) {
        this.canPaginate = canPaginate
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || !canPaginate) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible >= total - 1 - threshold) {
            canPaginate = false
            loadMoreAction(recyclerView)
        }
    }
}
