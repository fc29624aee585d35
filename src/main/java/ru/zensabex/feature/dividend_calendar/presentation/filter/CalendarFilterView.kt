/*
 * Renders the filter state as a vertically scrollable list with up to two sections, funds and
 * contracts. Each section has a title with a pick-all action and one checkbox row per product.
 * Every user action is passed out through callbacks, so selection changes come back only through a
 * new state. The file also defines a helper that builds tabs for the product-type filter values.
 */
package ru.zensabex.feature.dividend_calendar.presentation.filter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.feature.dividend_calendar.R
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarProductInfo
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.tab.TabsItem
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.toLeft

@Composable
internal fun CalendarFilterView(
    state: CalendarFilterViewState,
    onToggleItem: (SpecProductId) -> Unit,
    onToggleList: (List<SpecProductId>) -> Unit,
    onChangeFilter: (FilterByProductType) -> Unit,
) {
    // The 64dp bottom padding keeps room for the footer row that the bottom sheet lays over this
    // box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 64.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            val funds = state.filter.funds
            // An empty list hides the whole section, including its title and the spacer after it.
            if (funds.isNotEmpty()) {
                SegmentTitle(
                    title = stringResource(R.string.calendar_fund),
                    onPickAll = { onToggleList(funds.map { it.specProductId }) },
                )

                for (fund in funds) {
                    CalendarFilterItem(
                        info = fund,
                        isSelected = state.filter.isSelected(fund.specProductId),
                        onToggleItem = onToggleItem,
                    )
                }

                // The gap comes only after the funds section, so it remains even when no contracts
                // section follows.
                Space(size = 16.dp)
            }

            val contracts = state.filter.contracts
            if (contracts.isNotEmpty()) {
                SegmentTitle(
                    title = stringResource(R.string.calendar_contract),
                    onPickAll = { onToggleList(contracts.map { it.specProductId }) },
                )

                for (contract in contracts) {
                    CalendarFilterItem(
                        info = contract,
                        isSelected = state.filter.isSelected(contract.specProductId),
                        onToggleItem = onToggleItem,
                    )
                }
            }
        }
    }
}

/**
 * Builds one tab per FilterByProductType value in the order ALL, FUND, CONTRACT; FUND and CONTRACT
 * reuse the section title strings.
 */
@Composable
private fun getDefaultAssetTabs() = listOf(
    TabsItem(
        id = FilterByProductType.ALL,
        displayText = stringResource(R.string.calendar_filter_tab_all),
    ),
    TabsItem(
        id = FilterByProductType.FUND,
        displayText = stringResource(R.string.calendar_fund),
    ),
    TabsItem(
        id = FilterByProductType.CONTRACT,
        displayText = stringResource(R.string.calendar_contract),
    ),
)

@Composable
private fun CalendarFilterItem(
    info: DividendCalendarProductInfo,
    isSelected: Boolean,
    onToggleItem: (SpecProductId) -> Unit,
) {
    // The first matching branch wins: a closed fund shows the closed text; a closed strategy with
    // a contract number shows the number followed by the closed-with-dot text, so number 123
    // becomes "123" plus that string; an open strategy shows just its number; anything else,
    // including a closed strategy without a number, gets an empty subtitle.
    val subtitle = when {
        info.specProductId.isFund && !info.isStatusOpened -> stringResource(R.string.calendar_closed)
        info.specProductId.isStrategy && !info.isStatusOpened && info.contractNumber != null -> {
            "${info.contractNumber}${stringResource(R.string.calendar_closed_with_dot)}"
        }

        info.specProductId.isStrategy && info.contractNumber != null -> {
            info.contractNumber
        }

        else -> ""
    }
    // The row click and the checkbox click both toggle the same id, so a tap anywhere on the row
    // has the same effect.
    Cell(
        left = info.image.toLeft(),
        middle = Middle.MultilineTitle(
            title = info.name,
            subtitle = subtitle,
        ),
        right = Right.Checkbox(checked = isSelected),
        onClick = {
            onToggleItem(info.specProductId)
        },
        onRightIconClick = {
            onToggleItem(info.specProductId)
        },
        divider = true,
    )
}
