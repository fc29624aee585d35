/*
 * Renders the portfolio history screen in Compose from a HistoryState, choosing between a loading
 * placeholder, an empty view, or a list of operations grouped under date headers with an optional
 * trailing loading row. HistoryFieldView picks the branch and passes the items to
 * PortfolioHistoryList. That list reports its scroll metrics to a shared
 * LazyPaginationScrollListener, whose permission to paginate HistoryFieldView resets on every Show
 * composition. A small helper formats nullable counts for display.
 */
package ru.zensabex.lk.history.presentation.common

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.presentation.main.field.EmptyHistoryView
import ru.zensabex.lk.history.presentation.main.field.LoadingHistoryItem
import ru.zensabex.lk.history.presentation.main.field.LoadingHistoryView
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.fullReadableDate

@Composable
fun HistoryFieldView(
    state: HistoryState?,
    lazyScrollListener: LazyPaginationScrollListener,
    onItemClicked: (PortfolioHistory) -> Unit,
) {
    // A null state is treated like Loading, and any other state subtype renders nothing.
    when (state) {
        null,
        is HistoryState.Loading -> LoadingHistoryView()

        is HistoryState.Show -> {
            // The empty view appears only when the first page is empty, so an empty later page
            // keeps showing the items already loaded.
            if (state.isFirst && state.isEmpty) {
                EmptyHistoryView()
            } else {
                PortfolioHistoryList(
                    state.fullItems,
                    state.loading,
                    lazyScrollListener,
                    onItemClicked
                )
            }

            // This runs on every composition of a Show state, so pagination is allowed only while
            // the state enables it and the last page is not reached. For example, paginateEnable
            // true with isLast true gives false.
            lazyScrollListener.setCanPaginate(state.paginateEnable && !state.isLast)
        }

        else -> {}
    }
}

@Composable
private fun PortfolioHistoryList(
    items: List<PortfolioHistory>,
    loading: Boolean,
    lazyScrollListener: LazyPaginationScrollListener,
    onItemClicked: (PortfolioHistory) -> Unit,
) {
    val state = rememberLazyListState()
    LazyColumn(state = state) {
        // groupBy keeps dates in the order they first appear, so headers follow the incoming
        // order. Items with the same date that are not adjacent are merged under that date's first
        // header.
        val itemsGroup = items.groupBy { it.date }
        itemsGroup.forEach { group ->
            item {
                Header(group.key)
            }
            group.value.forEach { item ->
                item {
                    ItemHistory(item, onItemClicked)
                }
            }
        }
        if (loading) {
            item { LoadingHistoryItem() }
        }
    }
    // Keyed on the remembered list state, so one collector lives as long as that state.
    // snapshotFlow emits only when the triple changes, for example total 25, first visible 18,
    // visible 7.
    LaunchedEffect(state) {
        snapshotFlow {
            Triple(
                state.layoutInfo.totalItemsCount,
                state.firstVisibleItemIndex,
                state.layoutInfo.visibleItemsInfo.size
            )
        }
            .collect { triple ->
                lazyScrollListener.onScrolled(triple.first, triple.second, triple.third)
            }
    }
}

@Composable
private fun PortfolioHistoryColumn(
    items: List<PortfolioHistory>,
    loading: Boolean,
    lazyScrollListener: LazyPaginationScrollListener,
    onItemClicked: (PortfolioHistory) -> Unit,
) {
    val state = rememberLazyListState()
    // A plain Column composes every header and row at once rather than lazily.
    Column {
        val itemsGroup = items.groupBy { it.date }
        itemsGroup.forEach { group ->
            Header(group.key)
            group.value.forEach { item -> ItemHistory(item, onItemClicked) }
        }
        if (loading) {
            LoadingHistoryItem()
        }
    }
    LaunchedEffect(state) {
        snapshotFlow {
            Triple(
                state.layoutInfo.totalItemsCount,
                state.firstVisibleItemIndex,
                state.layoutInfo.visibleItemsInfo.size
            )
        }
            .collect { triple ->
                lazyScrollListener.onScrolled(triple.first, triple.second, triple.third)
            }
    }
}

@Composable
fun Header(date: LocalDate) {
    Text(
        text = date.fullReadableDate(true, LocalContext.current),
        modifier = Modifier
            .fillMaxWidth()
            .background(CC.background.primary)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .padding(top = 16.dp),
        color = CC.text.secondary,
        style = Styles.bodySecondary,
    )
}

@Composable
fun ItemHistory(
    item: PortfolioHistory,
    onClick: (PortfolioHistory) -> Unit,
) {
    // Only contract and fund operations have a row, and any other history subtype draws nothing.
    when (item) {
        is PortfolioHistory.ContractOperation -> ItemHistoryDu(item, onClick)
        is PortfolioHistory.FundOperation -> ItemHistoryFund(item, onClick)
        else -> {}
    }
}

fun formatHistoryCount(count: Double?, context: Context): String {
    // A null count yields an empty string rather than a formatted zero.
    return count?.let { AlfaFormatterContext.formatCount(it, context) } ?: ""
}
