/*
 * Shows a bottom sheet for filtering operation history: money movement, period, currencies and
 * operation types, plus apply and clear buttons. It reads its arguments from navigation, builds a
 * HistoryFilterViewModel from them and hands every user choice to that view model. The view model
 * publishes a view state, which Compose redraws, and one-off events, which processEvent turns into
 * a calendar dialog, navigation to the product filter, or dismissal. Observers are registered in
 * onViewCreated before refresh is called, so the sheet listens before it asks for data.
 */
package ru.zensabex.lk.history.presentation.filter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.filter.DenseFilterMultiSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.BaseViewModelFactory

/**
 * Keeps no filter state of its own; all selections live in the view model, and this class only
 * renders them and forwards clicks.
 */
class HistoryFilterBottomSheet : BaseBottomSheet() {

/*** Arguments */

    private val args: HistoryFilterFragmentArgs by navArgs()

/*** ViewModel */

    private val viewModel: HistoryFilterViewModel by lazy {
        // Lazy, so args.args is first read when the view model is first needed, in onViewCreated.
        // The factory runs only when this fragment has no stored HistoryFilterViewModel yet, so an
        // existing instance keeps its selections.
        ViewModelProvider(this,
          BaseViewModelFactory { HistoryFilterViewModel(args.args) }
        ).get(HistoryFilterViewModel::class.java)
    }

/*** Lifecycle */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Events are tied to viewLifecycleOwner, so delivery stops once the sheet's view is
        // destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)

        viewModel.refresh()
    }

/*** UI */

    @Composable
    override fun Content() {
        // The state is null until the view model posts a value. Until then only the header and the
        // buttons are drawn.
        val state by viewModel.viewState.observeAsState()
        Column {
            HeaderPrimary(
                stringResource(id = R.string.history_filter), onCloseClick = ::dismiss
            )
            // Only the filter sections scroll. The header above and the button block below sit
            // outside this column.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                // Section order is fixed: money movement, period, currencies, then types.
                // Currencies and Types may each draw nothing, depending on flags in the state.
                state?.let {
                    MoneyMovement(
                        state = it,
                        onMoneyMovementClicked = { viewModel.onMoneyMovementClicked() },
                    )
                    Periods(
                        state = it,
                        onPeriodSelected = { period -> viewModel.onPeriodSelected(period) },
                    )
                    Currencies(
                        state = it,
                        onCurrencySelected = { currency -> viewModel.onCurrencySelected(currency) },
                    )
                    Types(
                        state = it,
                        onTypeSelected = { type -> viewModel.onTypeSelected(type) },
                    )
                    Space(32.dp)
                }
            }

            // The apply action gets the current context from requireContext(), which throws if the
            // fragment is no longer attached.
            VerticalButtonBlock(
                button = ButtonParams(ButtonType.RED_WHITE, stringResource(id = R.string.history_apply)),
                onButtonClick = { viewModel.onApplyClicked(requireContext()) },
                secondaryButton = ButtonParams(ButtonType.CLEAR_GRAY, stringResource(id = R.string.history_clear_filter)),
                onSecondaryButtonClick = viewModel::onClearClicked,
            )
        }
    }

    @Composable
    private fun Periods(state: HistoryFilterViewState, onPeriodSelected: (FullFilterPeriods) -> Unit) {
        BodyTitle(text = stringResource(id = R.string.history_period), textAlign = TextAlign.Start)
        ClientProductHistoryFilter(
            availableFilterPeriods = state.availableFilterPeriods,
            selectedFilterPeriod = state.selectedFilterPeriod,
            onPeriodChanged = onPeriodSelected,
        )
    }

    @Composable
    private fun Currencies(state: HistoryFilterViewState, onCurrencySelected: (Currency) -> Unit) {
        // When hideCurrencies is true, neither the title nor the chips are drawn.
        if (state.hideCurrencies) return
        BodyTitle(text = stringResource(id = R.string.history_currency), textAlign = TextAlign.Start)
        DenseFilterMultiSelect<Currency>(
            items = toCurrencyItems(state),
            selectedItems = state.selectedCurrency.toList(),
            onClick = onCurrencySelected,
        )
    }

    @Composable
    private fun Types(state: HistoryFilterViewState, onTypeSelected: (HistoryTypes) -> Unit) {
        // Types are hidden while money movement is on, or when the state lists no types. Either
        // condition alone removes the title as well.
        if (state.moneyMovement || state.availableTypes.isEmpty()) return
        BodyTitle(text = stringResource(id = R.string.history_operations), textAlign = TextAlign.Start)
        // Both the items and the selection go through toTypeItem, so a selected type is matched to
        // its chip by the FiltersItem id.
        DenseFilterMultiSelectHistory<HistoryTypes>(
            items = state.availableTypes.map { it.toTypeItem(LocalContext.current) },
            selectedItems = state.selectedTypes.map { it.toTypeItem(LocalContext.current).id },
            itemsOnEachRow = itemsOnRow,
            onClick = onTypeSelected
        )
    }

/*** Handlers */

    private fun processEvent(event: HistoryFilterViewEvent) = when (event) {
        is HistoryFilterViewEvent.ShowCalendar -> showPickCalendar(event)
        is HistoryFilterViewEvent.NavigateToProductFilter -> HistoryFilterFragmentDirections.toFilterProduct().nav()
        is HistoryFilterViewEvent.NavigateBack -> dismiss()
    }

/*** UI extensions */

    private fun toCurrencyItems(state: HistoryFilterViewState): List<FiltersItem<Currency>> {
        // Each chip shows the currency's symbol as its label and carries the Currency itself as
        // its value.
        return state.availableCurrencies.map { FiltersItem(it, it.symbol) }
    }

    private fun HistoryTypes.toTypeItem(context: Context): FiltersItem<HistoryTypes> {
        // The label comes from displayText, which is resolved with the given context.
        return FiltersItem(this, displayText(context))
    }

    private fun showPickCalendar(event: HistoryFilterViewEvent.ShowCalendar) {
        // The calendar is limited to event.validPeriod and starts on event.selectedPeriod. The
        // chosen range goes back to the view model through onCustomPeriodSelected.
        showDialog(
            CalendarBottomSheet.datePeriodSelect(
                validPeriod = event.validPeriod,
                selectedPeriod = event.selectedPeriod,
                onDatePicked = viewModel::onCustomPeriodSelected,
            )
        )
    }

    companion object {
        /**
         * Builds the sheet without navigation by putting the Serializable args under the key
         * "args". That is the same name the navigation arguments expose as args.args.
         */
        fun new(args: HistoryFilterArgs): HistoryFilterBottomSheet {
            val bundle = Bundle().apply { putSerializable("args", args) }
            return HistoryFilterBottomSheet().apply { arguments = bundle }
        }
    }
}
