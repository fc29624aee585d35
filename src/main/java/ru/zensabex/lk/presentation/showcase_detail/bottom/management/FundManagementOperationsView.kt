/*
 * Renders a paged list of fund operations grouped by date, with each date shown as a sticky header
 * above its operations. FundOperations tells the pagination listener whether another page may be
 * requested, based on the state's loading and last-page flags. It then watches the list's scroll
 * metrics and reports them to that listener so the next load can start. OperationalDate draws the
 * header text for one date.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.management

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.fullReadableDate

@Composable
internal fun FundOperations(
    state: FundControlsState.Data,
    paginationScrollListener: LazyPaginationScrollListener
) {

    val listState = rememberLazyListState()

    // This runs on every recomposition, so the listener always follows the latest state: paging is
    // allowed only while no page is loading and the last page hasn't been reached.
    paginationScrollListener.setCanPaginate(state.lastPageLoading.not() && state.isLastPage.not())

    LazyColumn(
        modifier = Modifier
            .testTag("FundManagementOperationsView")
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = listState
    ) {

        // Each date group yields one sticky header keyed by the date string, then one item per
        // operation. Duplicate dates would give duplicate keys, which LazyColumn rejects.
        state.mappedOperations.forEach { (date, items) ->

            stickyHeader(key = date.toString()) {
                OperationalDate(date = date)
            }

            items.forEach { fundManagement ->
                item {

                    // A null assetClassName becomes an empty subtitle.
                    FundOperation(
                        image = fundManagement.issuerImageUrl,
                        title = fundManagement.issuerName,
                        subtitle = fundManagement.assetClassName.orEmpty(),
                        currentAmount = fundManagement.currentAmount,
                        difference = fundManagement.difference
                    )

                }
            }

        }

        // This trailing item also adds one to the total item count passed to the listener.
        if (state.lastPageLoading) {
            item {

                // Paging shimmer

            }
        }

    }

    // Keying on state restarts the collector for each new state. snapshotFlow emits whenever
    // total, first visible or visible count changes, e.g. 40, 30, 8, and forwards those values to
    // onScrolled.
    LaunchedEffect(state) {
        snapshotFlow {
            Triple(listState.layoutInfo.totalItemsCount, listState.firstVisibleItemIndex, listState.layoutInfo.visibleItemsInfo.size)
        }.collect { (totalItemsCount, firstVisibleItemIndex, visibleItemsCount) ->
            paginationScrollListener.onScrolled(
                totalItemCount = totalItemsCount,
                firstVisibleItem = firstVisibleItemIndex,
                visibleItemCount = visibleItemsCount,
            )
        }
    }

}

@Composable
private fun OperationalDate(date: LocalDate) {

    // fullReadableDate needs the context to format the date.
    val context = LocalContext.current

    Text(
        text = date.fullReadableDate(true, context),
        modifier = Modifier
            .fillMaxWidth()
            .background(CC.background.primary)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        color = CC.text.secondary,
        style = Styles.bodySecondary
    )

}
