/*
 * Renders a filter panel inside a column. For each filter in the state, it draws a title and then
 * a control chosen by the filter's kind, reading the current choice from state.selectedFilters by
 * the filter's type. The controls hold no selection of their own: taps and slider changes go to
 * the caller's callbacks along with the filter type, so the caller must update the state before
 * the new choice appears.
 */
package ru.zensabex.alfa_wealth.presentation.filters.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.ranges.ClosedFloatingPointRange
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterItemId
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.alfa_wealth.presentation.filters.AlfaWealthFiltersState
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.ui.compose.components.filter.FilterMultiSelect
import ru.zensabex.ui.compose.components.filter.FilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.utils.Space

/**
 * Titles and controls follow the order of state.filters, and a single 16dp spacer comes after the
 * last one; an empty list draws only the spacer.
 */
@Composable
internal fun ColumnScope.RenderAlfaWealthFilters(
    state: AlfaWealthFiltersState,
    onSingleSelecteToggle: (type: AlfaWealthFilterType, filterItemId: AlfaWealthFilterItemId) -> Unit,
    onMultiSelecteToggle: (type: AlfaWealthFilterType, filterItemId: AlfaWealthFilterItemId) -> Unit,
    onSetRange: (type: AlfaWealthFilterType, value: ClosedFloatingPointRange<Double>, currency: Currency) -> Unit,
) {
    state.filters.forEach { filter ->
        BodyTitle(
            text = filter.title,
            textAlign = TextAlign.Start,
        )
        // Each branch gets the raw stored value for filter.type; the helper casts it, so a missing
        // value or one of another kind counts as no selection.
        when (filter) {
            is AlfaWealthFilter.MultiSelect -> RenderMultiSelect(
                select = filter,
                value = state.selectedFilters[filter.type],
                onMultiSelecteToggle = onMultiSelecteToggle,
            )
            is AlfaWealthFilter.NumRange -> RenderNumRange(
                range = filter,
                value = state.selectedFilters[filter.type],
                onSetRange = onSetRange,
            )
            is AlfaWealthFilter.SinglSelect -> RenderSinglSelect(
                select = filter,
                value = state.selectedFilters[filter.type],
                onSingleSelecteToggle = onSingleSelecteToggle,
            )
        }
    }
    Space(16.dp)
}

@Composable
private fun RenderSinglSelect(
    select: AlfaWealthFilter.SinglSelect,
    value: AlfaWealthFilterSelectedValue?,
    onSingleSelecteToggle: (type: AlfaWealthFilterType, filterItemId: AlfaWealthFilterItemId) -> Unit,
) {
    // A null itemId from onClick is dropped by the early return, so the callback only ever
    // receives a concrete id.
    FilterSingleSelect(
        items = select.values.map { item ->
            FiltersItem(
                id = item.id,
                displayText = item.name,
            )
        },
        selectedItemId = (value as? AlfaWealthFilterSelectedValue.SinglSelect)?.value,
        withWrap = false,
        onClick = { itemId ->
            onSingleSelecteToggle(select.type, itemId ?: return@FilterSingleSelect)
        },
    )
}

@Composable
private fun RenderMultiSelect(
    select: AlfaWealthFilter.MultiSelect,
    value: AlfaWealthFilterSelectedValue?,
    onMultiSelecteToggle: (type: AlfaWealthFilterType, filterItemId: AlfaWealthFilterItemId) -> Unit,
) {
    // A missing or other-kind value becomes an empty list, so every item shows unselected; each
    // click is forwarded unchanged, leaving add-or-remove to the caller.
    FilterMultiSelect(
        items = select.values.map { item ->
            FiltersItem(
                id = item.id,
                displayText = item.name,
            )
        },
        selectedItems = (value as? AlfaWealthFilterSelectedValue.MultiSelect)?.values ?: emptyList(),
        withWrap = false,
        onClick = { itemId ->
            onMultiSelecteToggle(select.type, itemId)
        },
    )
}

@Composable
private fun RenderNumRange(
    range: AlfaWealthFilter.NumRange,
    value: AlfaWealthFilterSelectedValue?,
    onSetRange: (type: AlfaWealthFilterType, value: ClosedFloatingPointRange<Double>, currency: Currency) -> Unit,
) {
    val min = range.minAmount.amount
    val max = range.maxAmount.amount
    // The slider bounds come from the filter's amounts, e.g. minAmount 1000 and maxAmount 50000
    // give 1000.0..50000.0.
    val fullRange = min..max
    // Without a stored selection the slider covers the whole range
    val rangeState = (value as? AlfaWealthFilterSelectedValue.NumRange)?.range ?: fullRange
    // The currency comes from minAmount for both the display and the callback; maxAmount's
    // currency is not read.
    MoneyRangeSlider(
        currency = range.minAmount.currency,
        values = fullRange,
        step = range.step,
        onRangeChange = {
            onSetRange(range.type, it, range.minAmount.currency)
        },
        selectedValues = rangeState,
    )
}
