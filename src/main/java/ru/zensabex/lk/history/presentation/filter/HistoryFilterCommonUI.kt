/*
 * Turns history filter models into display text and draws the filter screen's pieces: product rows
 * with checkboxes, the money-movement switch and the single-select period strip. Period labels
 * come from two mappers. The public one takes a Context, so it works outside composition, and
 * shows a generic custom label when no range is picked. The private composable one gives an empty
 * string in that case. Each composable only reports clicks through its callback, and the caller
 * owns the selection state.
 */
package ru.zensabex.lk.history.presentation.filter

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.utils.toLeft

/**
 * A Custom period shows its chosen dates as "from - to", formatted by AlfaFormatter, once selected
 * holds a range; otherwise it shows the generic custom label.
 */
fun FullFilterPeriods.displayText(context: Context): String {
    return when (this) {
        FullFilterPeriods.FromBeginOfYear -> context.getString(R.string.history_period_from_beginning)
        FullFilterPeriods.Days90 -> context.getString(R.string.history_period_d90)
        FullFilterPeriods.Days180 -> context.getString(R.string.history_period_d180)
        FullFilterPeriods.Days365 -> context.getString(R.string.history_period_d365)
        is FullFilterPeriods.Custom ->
            selected?.let {
                "${AlfaFormatter.formatDate(it.from)} - ${AlfaFormatter.formatDate(it.to)}"
            } ?: context.getString(R.string.history_period_custom)
    }
}

/**
 * The when has no else branch, so each new HistoryTypes value needs its own label here before the
 * code compiles.
 */
fun HistoryTypes.displayText(context: Context): String {
    return when (this) {
        HistoryTypes.INPUT -> context.getString(R.string.history_types_input)
        HistoryTypes.OUTPUT -> context.getString(R.string.history_types_output)
        HistoryTypes.REQUESTS -> context.getString(R.string.history_types_requests)
        HistoryTypes.FEE_TAX -> context.getString(R.string.history_types_fee_tax)
        HistoryTypes.PAYOUTS -> context.getString(R.string.history_types_payouts)
        HistoryTypes.OPERATION -> context.getString(R.string.history_types_operation)
        HistoryTypes.REPO -> context.getString(R.string.history_types_repo)
        HistoryTypes.CONVERSION -> context.getString(R.string.history_types_conversation)
    }
}

@Composable
fun RenderOneProduct(
    product: PortfolioProductLite,
    isSelected: Boolean,
    onProductClicked: () -> Unit,
    needShowContractNumber: Boolean
) {
    // Both the cell body and its checkbox call onProductClicked, so a tap anywhere on the row
    // reports the click. The checkbox only mirrors isSelected.
    Cell(
        left = product.coloredImage.toLeft(),
        middle = when (product) {
            is PortfolioProductLite.PortfolioFundLite -> Middle.Title(product.name)
            is PortfolioProductLite.PortfolioContractLite -> Middle.MultilineTitle(
                title = product.name,
                subtitle = when {
                    // Order matters here. A closed contract without the number shows just
                    // "closed". A closed contract with the number gets the number and its
                    // termination date, or an empty date if none. An open contract shows its
                    // number only when asked, else an empty subtitle.
                    product.isClosed && !needShowContractNumber ->
                        stringResource(R.string.closed)
                    product.isClosed ->
                        stringResource(
                            R.string.contract_closed,
                            product.contractNumber,
                            product.terminationDate?.let { AlfaFormatter.formatDate(it) }.orEmpty()
                        )
                    needShowContractNumber ->
                        product.contractNumber
                    else -> ""
                }
            )
        },
        right = Right.Checkbox(isSelected, true),
        onClick = { onProductClicked() },
        onRightIconClick = { onProductClicked() },
    )
}

@Composable
fun MoneyMovement(
    state: HistoryFilterViewState,
    onMoneyMovementClicked: () -> Unit
) {
    // Returning early emits nothing, so the row is left out entirely while hideMoneyMovement is
    // set.
    if (state.hideMoneyMovement) {
        return
    }
    Cell(
        middle = Middle.MultilineTitle(
            title = stringResource(R.string.history_filter_money_movement),
            subtitle = stringResource(R.string.history_filter_money_movement_subtitle),
        ),
        right = Right.Switch(state.moneyMovement, true),
        onClick = { onMoneyMovementClicked() },
        onRightIconClick = { onMoneyMovementClicked() },
    )
}

@Composable
fun ClientProductHistoryFilter(
    availableFilterPeriods: Set<FullFilterPeriods>,
    selectedFilterPeriod: FullFilterPeriods,
    onPeriodChanged: (period: FullFilterPeriods) -> Unit
) {
    // The selected item is matched against each item's id, which is the period itself, and a tap
    // passes that period straight to onPeriodChanged.
    DenseFilterSingleSelect(
        items = availableFilterPeriods.toItems(),
        selectedItem = selectedFilterPeriod,
        onClick = onPeriodChanged
    )
}

/**
 * Items follow the set's iteration order. takeIf gives null for every period except Custom, so
 * only Custom carries the calendar icon.
 */
@Composable
private fun Set<FullFilterPeriods>.toItems() = map { period ->
    FiltersItem(
        id = period,
        displayText = period.displayText(),
        iconRes = 16.takeIf { period is FullFilterPeriods.Custom }
            ?.let { R.drawable.ic_calendar_16 },
    )
}

/**
 * Reads strings through stringResource inside composition. A Custom period with no range shows an
 * empty label, unlike the Context-based version.
 */
@Composable
private fun FullFilterPeriods.displayText() = when (this) {
    FullFilterPeriods.FromBeginOfYear -> stringResource(R.string.history_period_from_beginning)
    FullFilterPeriods.Days90 -> stringResource(R.string.history_period_d90)
    FullFilterPeriods.Days180 -> stringResource(R.string.history_period_d180)
    FullFilterPeriods.Days365 -> stringResource(R.string.history_period_d365)
    is FullFilterPeriods.Custom -> selected?.let {
        "${AlfaFormatter.formatDate(it.from)} - ${AlfaFormatter.formatDate(it.to)}"
    }.orEmpty()
}
