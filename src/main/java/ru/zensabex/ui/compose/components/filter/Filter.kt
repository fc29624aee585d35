/*
 * Renders a strip of filter chips, one FilterItem per FiltersItem, in either a single horizontally
 * scrolling line or a wrapping multi-line layout. The two public entry points choose the private
 * layout from withWrap and the selection mode. Selection state stays with the caller: a chip only
 * reports its id through onClick, and the caller must pass the updated selection back in to change
 * what is highlighted. Membership and equality use the ids' equals.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.tab.ScrollableTabRow
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.views.RowWithWrap

/**
 * Фильтр с множественным выбором
 *
 * @param items Список фильтров
 * @param selectedItems Список выбранных фильтров.
 * @param withWrap Применяется многострочная отрисовка фильтров.
 * @param onClick Выбор фильтра из [items].
 */
@Composable
public fun <T : Any> FilterMultiSelect(
    items: List<FiltersItem<T>>,
    selectedItems: List<@UnsafeVariance T>,
    withWrap: Boolean = false,
    onClick: (T) -> Unit,
) {
    // When withWrap is true, chips flow onto new lines instead of scrolling sideways.
    if (withWrap) {
        FilterWithWrapImpl(
            items = items,
            selectedItems = selectedItems,
            onClick = onClick,
        )
    } else {
        FilterImpl(
            items = items,
            selectedItems = selectedItems,
            onClick = onClick,
        )
    }
}

/**
 * Фильтр с единственным выбором
 *
 * @param items Список фильтров
 * @param selectedItemId Идентификатор выбранного фильтра. Null - ни одного.
 * @param withWrap Применяется многострочная отрисовка фильтров.
 * @param onClick Выбор фильтра из [items].
 */
@Composable
public fun <T : Any> FilterSingleSelect(
    items: List<FiltersItem<T>>,
    selectedItemId: @UnsafeVariance T?,
    withWrap: Boolean = false,
    testTag: String = "",
    onClick: (T?) -> Unit,
) {
    // The testTag argument is applied only in the scrollable-tab branch; the wrapped layout never
    // receives it.
    if (withWrap) {
        // listOfNotNull turns a null id into an empty list, so nothing is highlighted. This branch
        // shares the multi-select layout, and the (T?) -> Unit callback fits where (T) -> Unit is
        // expected because function types accept a wider parameter type.
        FilterWithWrapImpl(
            items = items,
            selectedItems = listOfNotNull(selectedItemId),
            onClick = onClick,
        )
    } else {
        FilterScrollableTabRowImpl(
            items = items,
            selectedItemId = selectedItemId,
            testTag = testTag,
            onClick = onClick,
        )
    }
}

/**
 * Горизонтальная отрисовка
 */
@Composable
private fun <T> FilterImpl(
    items: List<FiltersItem<T>>,
    selectedItems: List<T>,
    onClick: (T) -> Unit,
) {
    // The remembered scroll state keeps the scroll offset across recompositions.
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .testTag("Component_Filter_Filter")
            .fillMaxWidth()
            .wrapContentHeight()
            .horizontalScroll(scrollState)
            .background(CC.background.primary)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each chip is highlighted when its id is in selectedItems. The list lookup is linear, so
        // the check scans the whole selection once per item.
        items.forEach { item ->
            FilterItem(
                text = item.displayText,
                isSelected = selectedItems.contains(item.id),
                badgeColor = item.badgeColor,
                iconRes = item.iconRes,
                onClick = { onClick(item.id) },
            )
        }
        // End padding is zero, so the trailing gap comes from this spacer inside the scrolling
        // content. It scrolls with the chips instead of clipping them at the edge.
        Space(16.dp)
    }
}

@Composable
private fun <T> FilterScrollableTabRowImpl(
    items: List<FiltersItem<T>>,
    selectedItemId: T?,
    testTag: String = "",
    onClick: (T?) -> Unit,
) {
    // The result is -1 when selectedItemId is null or matches no item, and -1 is passed as the
    // selected tab index. If ids repeat, only the first match is used here, but every chip with
    // that id is drawn as checked.
    val selectedIndex = items.indexOfFirst { it.id == selectedItemId }
    // The indicator and divider are both empty, so the selected chip is shown only through
    // FilterItem's own isSelected styling.
    ScrollableTabRow(
        modifier = Modifier
            .testTag(testTag)
            .background(CC.background.primary)
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        selectedTabIndex = selectedIndex,
        containerColor = CC.background.primary,
        contentColor = CC.background.primary,
        indicator = {},
        divider = {},
        edgePadding = 16.dp,
    ) {
        items.forEach { item ->
            val checked = selectedItemId == item.id
            // The 8dp end padding on each wrapper is what spaces the chips apart in this layout.
            Box(
                modifier = Modifier
                    .padding(end = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                FilterItem(
                    text = item.displayText,
                    isSelected = checked,
                    badgeColor = item.badgeColor,
                    iconRes = item.iconRes,
                    onClick = { onClick(item.id) },
                )
            }
        }
    }
}

/**
 * Многострочная отрисовка
 */
@Composable
private fun <T> FilterWithWrapImpl(
    items: List<FiltersItem<T>>,
    selectedItems: List<T>,
    onClick: (T) -> Unit,
) {
    // This layout does not scroll, so it uses symmetric 16dp side padding and 8dp gaps in both
    // directions.
    RowWithWrap(
        modifier = Modifier
            .fillMaxWidth()
            .background(CC.background.primary)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 16.dp),
        horizontalSpacer = 8.dp,
        verticalSpacer = 8.dp,
    ) {
        items.forEach { item ->
            FilterItem(
                text = item.displayText,
                isSelected = selectedItems.contains(item.id),
                badgeColor = item.badgeColor,
                iconRes = item.iconRes,
                onClick = { onClick(item.id) },
            )
        }
    }
}
