/*
 * Renders the notification-documents screen: a loading placeholder, an empty-state message, or a
 * date-grouped list of selectable documents with an optional download button, under a collapsible
 * block of period chips and a search field. The list and the search block share one Box, so the
 * block is drawn over the top of the list. The block writes its measured height into a shared
 * MutableState, which the list uses as its top padding and as the scroll threshold for hiding the
 * block. Scroll direction and an accumulated scroll offset, both taken from the same
 * LazyListState, decide whether the block is shown, and the first visible index is passed to the
 * pagination listener.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.data.settings.domain.model.NotifyDocument
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.presentation.sub.documents.documents.RenderLoadingState
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.filter.getDisplayText
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.selection_controls.Checkbox
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.asPxToDp

/**
 * Chooses between loading, empty and list content from the view state. It also decides the search
 * block's visibility from scroll direction and distance scrolled. The opt-in is for stickyHeader,
 * which pins each date above its group.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RenderNotifyDocuments(
    state: NotifyDocumentsViewState?,
    notifySearchText: String,
    lazyScrollListener: LazyPaginationScrollListener,
    onNotifyDocumentClicked: (NotifyDocument) -> Unit,
    onDownloadClicked: () -> Unit,
    onChipsClicked: (NewDaysPeriod) -> Unit,
    onInputChange: (String) -> Unit,
) {
    // These remembered values are created before the early return, so they are kept while a null
    // state shows the loading placeholder.
    val listState = rememberLazyListState()
    val currentOffset = rememberCurrentOffset(listState)
    val context = LocalContext.current
    // filtersSize is a MutableState<Dp> starting at 0.dp. SearchBlock writes it on layout, and
    // every read here then follows the measured block height.
    val filtersSize by remember { derivedStateOf { mutableStateOf(0.dp) } }

    if (state == null) {
        RenderLoadingState()
        return
    }

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.padding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            when {
                state.fieldLoading -> {
                    RenderLoadingState()
                }

                state.documents.isEmpty() -> {
                    RenderEmptyResult(state, notifySearchText)
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        state = listState,
                        contentPadding = PaddingValues(top = filtersSize.value, bottom = 16.dp),
                    ) {
                        // Each entry is destructured into a date and its documents, giving a
                        // sticky date header followed by that date's cards.
                        state.documents.forEach { (date, documents) ->
                            stickyHeader {
                                OperationalDate(date, state.today)
                            }
                            items(documents) { item ->
                                NotifyDocumentCard(
                                    document = item,
                                    checked = state.pickedDocuments.contains(item),
                                    onBundleSelected = onNotifyDocumentClicked,
                                )
                            }
                        }
                        // While the next page loads, a loader row and a 56dp spacer are appended
                        // after the last card.
                        if (state.bottomLoading) {
                            item {
                                LoadingLazy()
                            }
                            item {
                                Space(56.dp)
                            }
                        }
                    }
                    if (state.downloadIsVisible) {
                        VerticalButtonBlock(
                            button = ButtonParams(
                                type = ButtonType.RED_WHITE,
                                text = stringResource(R.string.download),
                                enabled = state.downloadEnable,
                            ),
                            onButtonClick = onDownloadClicked,
                        )
                    }
                    // This runs on every recomposition of the list branch, so the listener always
                    // holds the latest paginate flag.
                    lazyScrollListener.setCanPaginate(state.paginateEnable)
                    // Keyed on listState, so the collection is not restarted by ordinary
                    // recompositions. snapshotFlow emits only when the first visible index
                    // changes, and the listener decides from that index whether to load more.
                    LaunchedEffect(key1 = listState) {
                        snapshotFlow { listState.firstVisibleItemIndex }.collect() {
                            lazyScrollListener.onScrolledToTheEnd(it)
                        }
                    }
                }
            }
        }
        val scrollingDown = listState.isScrollingDown()
        // currentOffset holds pixels; it is converted to dp so it can be compared with
        // filtersSize, which is in dp.
        val offset = currentOffset.value.asPxToDp(context).dp
        val scrolledPastFilters = offset > filtersSize.value
        // The search block stays visible while scrolling down or until the list is scrolled past it
        val showTopBlock = when {
            // Example: if filtersSize is 120dp, the offset is 200dp and the index is unchanged,
            // scrollingDown is null, showTopBlock is true and the block is hidden. If the index
            // then goes from 5 to 4, scrollingDown is true and the block is shown again.
            scrollingDown == true -> {
                false
            }

            else -> {
                scrolledPastFilters
            }
        }
        SearchBlock(
            state = state,
            filtersSize = filtersSize,
            notifySearch = notifySearchText,
            onSearchClicked = onInputChange,
            onChipsClicked = onChipsClicked,
            showTopBlock = showTopBlock.not(),
        )
    }
}

@Composable
private fun ColumnScope.RenderEmptyResult(state: NotifyDocumentsViewState, notifySearch: String) {
    val text = when {
        state.selectedPeriod is NewDaysPeriod.ALL && notifySearch.isBlank() -> stringResource(R.string.settings_documents_notify_empty_results)
        else -> stringResource(R.string.settings_documents_notify_empty_search)
    }
    Box(
        modifier = Modifier.fillMaxHeight().weight(1f).padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = CC.text.secondary,
            textAlign = TextAlign.Center,
            style = Styles.bodySecondary,
        )
    }
}

@Composable
private fun LazyListState.isScrollingDown(): Boolean? {
    val prev = remember(this) {
        mutableStateOf(firstVisibleItemIndex)
    }
    return remember(this) {
        derivedStateOf {
            val result = when {
                prev.value != firstVisibleItemIndex -> prev.value > firstVisibleItemIndex
                else -> null
            }
            prev.value = firstVisibleItemIndex
            result
        }
    }.value
}

@Composable
private fun rememberCurrentOffset(state: LazyListState): State<Int> {
    val position = remember { derivedStateOf { state.firstVisibleItemIndex } }
    val itemOffset = remember { derivedStateOf { state.firstVisibleItemScrollOffset } }

    // These are the values from the last applied composition, so equality with the current
    // position means the same item is still first.
    val previousPosition = rememberPrevious(position.value)
    val previousItemOffset = rememberPrevious(itemOffset.value)
    val currentOffset = remember { mutableStateOf(0) }

    // Restarts whenever the index or the in-item offset changes. The branches use the previous
    // values captured in this composition.
    LaunchedEffect(position.value, itemOffset.value) {
        currentOffset.value = when {
            previousPosition != null && position.value != 0 && previousPosition == position.value -> {
                // Same first item: add the change in its offset. For example, 300 plus (50 − 20)
                // gives 330.
                currentOffset.value + (itemOffset.value - (previousItemOffset ?: 0))
            }

            previousPosition != null && position.value != 0 && previousPosition != position.value -> {
                when {
                    // Going back to an earlier item subtracts the old in-item offset. Going
                    // forward adds the new one, so moving from item 3 to item 4 at offset 5 adds
                    // 5.
                    previousPosition > position.value -> currentOffset.value - (previousItemOffset ?: 0)
                    else -> currentOffset.value + itemOffset.value
                }
            }

            else -> itemOffset.value
        }
    }
    return currentOffset
}

@Composable
private fun <T> rememberPrevious(current: T, shouldUpdate: (prev: T?, curr: T) -> Boolean = { prev, curr -> prev != curr }): T? {
    val ref = rememberRef<T>()
    SideEffect {
        if (shouldUpdate(ref.value, current)) {
            ref.value = current
        }
    }
    return ref.value
}

// Plain holder that is not observed by snapshots, so writes don't trigger recomposition
@Composable
private fun <T> rememberRef(): MutableState<T?> {
    return remember {
        // The same instance is kept by remember and starts at null. component1/component2 allow
        // (value, setter) destructuring like any MutableState.
        object : MutableState<T?> {
            override var value: T? = null

            override fun component1(): T? = value

            override fun component2(): (T?) -> Unit = { value = it }
        }
    }
}

@Composable
private fun SearchBlock(
    state: NotifyDocumentsViewState,
    filtersSize: MutableState<Dp>,
    notifySearch: String,
    onSearchClicked: (String) -> Unit,
    onChipsClicked: (NewDaysPeriod) -> Unit,
    showTopBlock: Boolean,
) {
    val context = LocalContext.current
    // The block expands and shrinks vertically. Nothing here resets filtersSize, so it keeps the
    // last height that was reported.
    AnimatedVisibility(
        visible = showTopBlock,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        Column(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                filtersSize.value = coordinates.size.height.asPxToDp(context).dp
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Space(16.dp)
            Chips(state, onChipsClicked)
            // A blank query shows the search icon and any text shows a clear cross. Either icon
            // sends an empty string through onSearchClicked.
            val actionDrawable = when (notifySearch.isBlank()) {
                true -> R.drawable.ic_search_24
                false -> R.drawable.ic_cross_dense_24
            }
            TextInput(
                value = notifySearch,
                placeHolder = stringResource(R.string.settings_documents_notify_search_text),
                icon = actionDrawable,
                onIconClicked = remember(onSearchClicked) {
                    { onSearchClicked.invoke("") }
                },
                onInputChange = onSearchClicked,
            )
        }
    }
}

@Composable
private fun Chips(state: NotifyDocumentsViewState, onChipsClicked: (NewDaysPeriod) -> Unit) {
    val context = LocalContext.current
    // Each period is its own chip id; only Calendar periods get an icon.
    val items = state.periods.map {
        FiltersItem(
            id = it,
            displayText = it.getDisplayText(context),
            iconRes = when (it) {
                is NewDaysPeriod.Calendar -> R.drawable.ic_calendar_16
                else -> null
            }
        )
    }
    DenseFilterSingleSelect(
        items = items,
        selectedItem = items.firstOrNull { it.id == state.selectedPeriod }?.id,
        onClick = onChipsClicked,
    )
}

@Composable
internal fun NotifyDocumentCard(
    document: NotifyDocument,
    checked: Boolean,
    onBundleSelected: (NotifyDocument) -> Unit,
) {
    // Outer padding comes before clip and click, so the gaps between cards are not clickable.
    // Inner padding comes after, so the click area covers the whole rounded surface.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
            )
            .clip(RoundedCornerShape(12.dp))
            .background(CC.background.surface)
            .elementClickable(onClick = { onBundleSelected(document) })
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = document.name,
            modifier = Modifier.weight(weight = 1f, fill = true),
            color = CC.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = Styles.cellsPrimary,
        )
        Checkbox(
            modifier = Modifier.padding(
                vertical = 8.dp,
            ).padding(
                start = 16.dp,
                end = 8.dp,
            ),
            checked = checked,
            enabled = true,
            error = false,
            onClick = { onBundleSelected(document) },
        )
    }
}
