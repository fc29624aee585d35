/*
 * Builds a Compose screen for editing history filters: period, currencies, products, operation
 * types and a money-movement option. HistoryFilterViewModel holds all filter state. The fragment
 * draws whatever its viewState LiveData holds and sends every tap back to the view model. One-off
 * results come back through viewEvents, which processEvent turns into navigation or the calendar
 * sheet. Because state is refreshed on every onStart, changes made on the product filter screen
 * are picked up when the user returns here.
 */
package ru.zensabex.lk.history.presentation.filter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.presentation.common.HistoryNavBar
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.filter.FilterMultiSelect
import ru.zensabex.ui.compose.components.filter.FilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

internal class HistoryFilterFragment : BaseComposeFragment() {

    private val args: HistoryFilterFragmentArgs by navArgs()

    /**
     * The view model is constructed with args.args from the navigation arguments, so the filter it
     * starts from comes from whoever navigated here.
     */
    private val viewModel: HistoryFilterViewModel by alfaViewModel { HistoryFilterViewModel(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are tied to viewLifecycleOwner, so navigation and dialog events stop arriving
        // once the view is destroyed and are not handled against a dead view.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    override fun onStart() {
        super.onStart()
        // This runs every time the fragment becomes visible, including after returning from the
        // product filter screen or the calendar sheet. That keeps selections made elsewhere in
        // sync with this screen.
        viewModel.refresh()
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // LiveData has no value until the view model first emits, and in that case nothing is
        // drawn at all.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
                .navigationBarsPadding()
        ) {
            // The right icon clears the filters through the view model. The redrawn state then
            // arrives through viewState.
            HistoryNavBar(
                title = stringResource(R.string.history_filter),
                onBackIconClicked = ::onBack,
                onRightIconClicked = { viewModel.onClearClicked() }
            )
            // Weight 1 with fill gives the scrollable part all height left over after the nav bar
            // and the button box. This keeps the Apply button pinned at the bottom however long
            // the filter list grows.
            Column(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .verticalScroll(scrollState)
            ) {
                Content(
                    viewState = viewState,
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                Button(
                    onButtonClick = {
                        viewModel.onApplyClicked(requireContext())
                    }
                )
            }
        }
    }

    /**
     * The call order below fixes the top-to-bottom order of the sections. Each section reads the
     * same viewState snapshot and may hide itself.
     */
    @Composable
    private fun ColumnScope.Content(
        viewState: HistoryFilterViewState,
    ) {
        MoneyMovement(
            state = viewState,
            onMoneyMovementClicked = { viewModel.onMoneyMovementClicked() }
        )
        Periods(
            viewState = viewState,
            onPeriodSelected = { viewModel.onPeriodSelected(it) }
        )
        Currencies(
            viewState = viewState,
            onCurrencySelected = { viewModel.onCurrencySelected(it) }
        )
        Products(viewState = viewState)
        Types(
            viewState = viewState,
            onTypeSelected = { viewModel.onTypeSelected(it) }
        )
        // Trailing space at the end of the scrolling content, so the last section is not flush
        // against the pinned button.
        Space(64.dp)
    }

    @Composable
    private fun Periods(
        viewState: HistoryFilterViewState,
        onPeriodSelected: (param: FullFilterPeriods) -> Unit,
    ) {
        SectionTitle(
            text = stringResource(id = R.string.history_period),
        )
        val items = viewState.availableFilterPeriods.map { it.toPeriodItem(LocalContext.current) }
        // The selected period is wrapped the same way as the list entries. This lets its
        // FiltersItem id be compared with the ids of the items.
        val selectedId = viewState.selectedFilterPeriod.toPeriodItem(LocalContext.current).id
        FilterSingleSelect(
            items = items,
            selectedItemId = selectedId,
            onClick = { it?.let(onPeriodSelected) }
        )
    }

    private fun FullFilterPeriods.toPeriodItem(context: Context): FiltersItem<FullFilterPeriods> {
        return FiltersItem(this, displayText(context))
    }

    @Composable
    private fun Currencies(
        viewState: HistoryFilterViewState,
        onCurrencySelected: (currency: Currency) -> Unit
    ) {
        // When hidden, the section title is skipped as well, not just the chips.
        if (viewState.hideCurrencies) return
        SectionTitle(
            text = stringResource(id = R.string.history_currency),
        )
        val items = viewState.toCurrencyItems()
        // Several currencies can be selected at once. The chip label is the currency symbol, set
        // in toCurrencyItems.
        val selectedIds = viewState.selectedCurrency.toList()
        FilterMultiSelect(
            items = items,
            selectedItems = selectedIds,
            onClick = { onCurrencySelected.invoke(it) }
        )
    }

    private fun HistoryFilterViewState.toCurrencyItems(): List<FiltersItem<Currency>> {
        return availableCurrencies
            .map { FiltersItem(it, it.symbol) }
    }

    @Composable
    private fun Products(
        viewState: HistoryFilterViewState
    ) {
        if (viewState.hideProducts) return
        SectionTitle(
            text = stringResource(id = R.string.history_products) + run {
                // The title gets a count only when something is selected. For example, two
                // selected product ids give the resource text followed by " (2)", and none gives
                // the bare text.
                if (viewState.selectedProducts.isNotEmpty()) " (${viewState.selectedProducts.size})" else ""
            }
        )
        // Only the top3Products list is rendered inline. A product shows as selected when its
        // specProductId is in selectedProducts.
        for (product in viewState.top3Products) {
            RenderOneProduct(
                product = product,
                isSelected = viewState.selectedProducts.contains(product.specProductId),
                onProductClicked = { viewModel.onProductClicked(product) },
                false,
            )
        }
        // The full product list opens through the view model. It answers with
        // NavigateToProductFilter, which processEvent handles.
        Cell(
            middle = Middle.Title(title = stringResource(id = R.string.history_filter_see_all)),
            right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
            onClick = { viewModel.onSeeAllProducts() }
        )
    }

    @Composable
    private fun Types(
        viewState: HistoryFilterViewState,
        onTypeSelected: (param: HistoryTypes) -> Unit,
    ) {
        // Operation types are hidden when money movement is on or when there are no types to
        // offer.
        if (viewState.moneyMovement) return
        if (viewState.availableTypes.isEmpty()) return
        SectionTitle(
            text = stringResource(R.string.history_operations),
        )
        val items = viewState.availableTypes.map { it.toTypeItem(LocalContext.current) }
        // Selected types are matched by the id of a FiltersItem built the same way as the
        // available items.
        val selectedIds = viewState.selectedTypes.map { it.toTypeItem(LocalContext.current).id }
        FilterMultiSelectHistory(
            items = items,
            selectedItems = selectedIds,
            itemsOnEachRow = itemsOnRow,
            onClick = { onTypeSelected.invoke(it) }
        )
    }

    private fun HistoryTypes.toTypeItem(context: Context): FiltersItem<HistoryTypes> {
        return FiltersItem(this, displayText(context))
    }

    @Composable
    private fun Button(
        onButtonClick: () -> Unit
    ) {
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.history_apply)
            ),
            onButtonClick = onButtonClick
        )
    }

    /**
     * Every branch either navigates or shows a dialog. Filter results themselves flow back only
     * through the view model.
     */
    private fun processEvent(viewEvent: HistoryFilterViewEvent) {
        when (viewEvent) {
            is HistoryFilterViewEvent.ShowCalendar -> showPickCalendar(viewEvent)
            is HistoryFilterViewEvent.NavigateToProductFilter -> {
                val navWithArgs =
                    HistoryFilterFragmentDirections.toFilterProduct()
                // The product filter screen opens without arguments. Its effect is seen here
                // through the refresh in onStart.
                nav(navWithArgs)
            }

            is HistoryFilterViewEvent.NavigateBack -> onBack()
        }
    }

    /**
     * The sheet limits picking to validPeriod and preselects selectedPeriod, both taken from the
     * event. The chosen range goes back to the view model as a custom period.
     */
    private fun showPickCalendar(args: HistoryFilterViewEvent.ShowCalendar) {
        showDialog(
            dialog = CalendarBottomSheet.datePeriodSelect(
                validPeriod = args.validPeriod,
                selectedPeriod = args.selectedPeriod,
                onDatePicked = { viewModel.onCustomPeriodSelected(it) }
            )
        )
    }
}
