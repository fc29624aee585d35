/*
 * Renders one product's news list and feeds its scroll position to a pagination listener. The view
 * state supplies news grouped by date, a loading flag and an end-of-list flag. The listener is
 * told when paging is allowed and, on every layout change, how far the user has scrolled.
 */
package ru.zensabex.lk.presentation.showcase_news

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.fullReadableDate

/**
 * The product's news grouped under their publication dates, newest pages appended as the list
 * nears its end through lazyScrollListener. While a page loads, shimmer rows close the list.
 */
@Composable
fun ShowcaseNewsView(
    viewState: ShowcaseNewsViewState,
    lazyScrollListener: LazyPaginationScrollListener,
    onCardClick: (NewsId) -> Unit,
) {
    val listState = rememberLazyListState()
    val context = LocalContext.current

    // A new page may be asked for only after the previous one has arrived.
    LaunchedEffect(viewState.showLoading, viewState.isLastPage) {
        lazyScrollListener.setCanPaginate(!viewState.showLoading && !viewState.isLastPage)
    }
    LaunchedEffect(listState) {
        // snapshotFlow emits each time the layout info changes, on scrolling or when items are
        // added, and every emission reports the total, first visible and visible counts. Keyed on
        // listState, this collector starts once.
        snapshotFlow { listState.layoutInfo }.collect { info ->
            lazyScrollListener.onScrolled(
                totalItemCount = info.totalItemsCount,
                firstVisibleItem = listState.firstVisibleItemIndex,
                visibleItemCount = info.visibleItemsInfo.size,
            )
        }
    }

    LazyColumn(state = listState) {
        viewState.mappedNews.forEach { (date, news) ->
            item(key = date.toString()) {
                BodyTitle(text = date.fullReadableDate(context = context), textAlign = TextAlign.Start)
            }
            // Compose requires each key to be unique within the list, so a news id may appear in
            // only one date group.
            items(news, key = { it.id.id }) { preview ->
                Cell(
                    left = preview.mobilePreviewImageUrl?.let { Left.Illustration(ImageSource.Remote(it)) },
                    middle = Middle.TitleParagraph(
                        title = preview.name.orEmpty(),
                        subtitle = preview.description,
                    ),
                    onClick = { onCardClick(preview.id) },
                )
            }
        }
        if (viewState.showLoading) {
            // Three placeholder rows are appended after all groups while a page is loading.
            repeat(3) { item(content = cellShimmerItem) }
        }
    }
}
