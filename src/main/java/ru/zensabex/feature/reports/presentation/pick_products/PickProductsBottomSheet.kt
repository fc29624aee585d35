/*
 * Shows a bottom sheet where the user picks portfolio products, grouped as unavailable products,
 * contracts, IIS and funds, from the state that PickProductsViewModel exposes. Content stacks a
 * header above a Box that holds a scrollable list with a footer button drawn over its bottom edge.
 * Each tap on a row goes to the view model, and row checkmarks are redrawn from the set of
 * selected ids in its state. When the view model emits Close, the sheet passes the selected ids to
 * the callback given to newInstance and then dismisses itself.
 */
package ru.zensabex.feature.reports.presentation.pick_products

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioContractLite
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite.PortfolioFundLite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.utils.getDuplicatedElements
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.presentation.pick_products.PickProductsViewEvent.Close
import ru.zensabex.feature.reports.presentation.utils.getPickProductsTitle
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.toLeft

class PickProductsBottomSheet : BaseBottomSheet() {

    /**
     * The header, the footer and the view model factory all read this, so it must be assigned
     * before any of them runs; newInstance assigns it right after construction.
     */
    private var args: PickProductsArgs by FragmentArgumentsDelegate()

    /**
     * Defaults to a no-op, so a sheet not built through newInstance dismisses on Close without
     * reporting the selection to anyone.
     */
    private var onApplyClicked: (Set<SpecProductId>) -> Unit = {}

    /**
     * Lazy, so args is read only on first access, which happens after newInstance has set it; the
     * provider scopes the instance to this fragment.
     */
    private val viewModel: PickProductsViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { PickProductsViewModel(args) }
        ).get(PickProductsViewModel::class.java)
    }

    @Composable
    override fun Content() {
        Column {
            Header()
            Box {
                BottomSheetContent()
                Footer()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties event delivery to the view, so events stop
        // arriving once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, Observer { processEvent(it) })
    }

    @Composable
    private fun Header() {
        // An explicit args.title wins; otherwise the title is chosen from which lists in args are
        // non-empty, e.g. funds only gives hasFunds = true with the other two false.
        HeaderPrimary(
            title = args.title ?: getPickProductsTitle(
                hasFunds = args.funds.isNotEmpty(),
                hasStrategies = args.contracts.isNotEmpty(),
                hasIis = args.iis.isNotEmpty()
            ),
            description = args.description,
            onCloseClick = ::dismiss
        )
    }

    @Composable
    private fun BottomSheetContent() {
        // Until the first state arrives, observeAsState yields null and the list draws nothing.
        val state = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 74.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Strategies shared by several products need the contract number to tell them apart
            val duplicatedStrategyIds = state.contracts.map {
                // Duplicates are found within contracts and within IIS separately and then joined,
                // so a strategy seen once in each list is not counted; e.g. contract strategies
                // [A, A, B] with IIS [B] give only A.
                it.strategyId
            }.getDuplicatedElements() + state.iis.map {
                it.strategyId
            }.getDuplicatedElements()

            // Unavailable products come first under an error-coloured title; they read the
            // strategy id through strategyId, whereas the other groups use requireStrategyId.
            if (state.unavailableProducts.isNotEmpty()) {
                SegmentTitle(title = LL.report_name_products_select_unavailable, isError = true)

                state.unavailableProducts.forEach { product ->
                    PickProductsItem(
                        product = product,
                        selectedProductIds = state.selectedProductIds,
                        singleSelect = state.singleSelect,
                        needShowContractNumber = product.productId.strategyId in duplicatedStrategyIds
                    )
                }

                // Group titles are hidden in single-select mode, so this heading is the only thing
                // that separates unavailable rows from the selectable ones below.
                if (state.singleSelect) {
                    SegmentTitle(title = LL.report_name_products_select_available)
                }
            }

            if (state.contracts.isNotEmpty()) {
                // In multi-select mode each group gets a title with a pick-all link that asks the
                // view model to toggle the whole group.
                if (!state.singleSelect) {
                    SegmentTitle(title = LL.report_name_products_select_contract) {
                        viewModel.toggleAllContracts()
                    }
                }

                state.contracts.forEach { product ->
                    PickProductsItem(
                        product = product,
                        selectedProductIds = state.selectedProductIds,
                        singleSelect = state.singleSelect,
                        needShowContractNumber = product.productId.requireStrategyId in duplicatedStrategyIds
                    )
                }
            }

            if (state.iis.isNotEmpty()) {
                if (!state.singleSelect) {
                    SegmentTitle(title = LL.report_name_products_select_iis) {
                        viewModel.toggleAllIis()
                    }
                }

                state.iis.forEach { product ->
                    PickProductsItem(
                        product = product,
                        selectedProductIds = state.selectedProductIds,
                        singleSelect = state.singleSelect,
                        needShowContractNumber = product.productId.requireStrategyId in duplicatedStrategyIds
                    )
                }
            }

            if (state.funds.isNotEmpty()) {
                if (!state.singleSelect) {
                    SegmentTitle(title = LL.report_name_products_select_fund) {
                        viewModel.toggleAllFunds()
                    }
                }

                // Funds never show a contract number and are left out of the duplicate check
                // above.
                state.funds.forEach { product ->
                    PickProductsItem(
                        product = product,
                        selectedProductIds = state.selectedProductIds,
                        singleSelect = state.singleSelect,
                        needShowContractNumber = false
                    )
                }
            }
        }
    }

    @Composable
    private fun BoxScope.Footer() {
        // In single-select mode there is no apply button; the selection then reaches the caller
        // only if the view model emits Close, and the header close button dismisses without
        // calling the callback.
        if (!args.singleSelect) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) {
                // The button hands control to the view model rather than closing the sheet
                // directly; the chosen ids come back through the Close event handled in
                // processEvent.
                VerticalButtonBlock(
                    ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.reports_rick_product_button)
                    ),
                    viewModel::onClose
                )
            }
        }
    }

    @Composable
    private fun PickProductsItem(
        product: PortfolioProductLite,
        selectedProductIds: Set<SpecProductId>,
        singleSelect: Boolean,
        needShowContractNumber: Boolean
    ) {
        // The trailing control is a radio in single-select mode and a checkbox otherwise, checked
        // when the product's id is in the selected set; any tap on the row sends that id to
        // selectProduct.
        Cell(
            left = product.coloredImage.toLeft(),
            middle = when (product) {
                is PortfolioFundLite -> Middle.Title(product.name)
                is PortfolioContractLite ->
                    Middle.MultilineTitle(
                        title = product.name,
                        subtitle = when {
                            // Subtitle choice: a closed contract whose strategy is duplicated
                            // shows its number and termination date, a closed one that is not
                            // duplicated shows the date alone, an open duplicated one shows just
                            // the number, and anything else shows an empty subtitle. A missing
                            // termination date is formatted as an empty string.
                            product.isClosed && needShowContractNumber -> getString(
                                R.string.reports_contract_closed,
                                product.contractNumber,
                                product.terminationDate?.let(AlfaFormatter::formatDate) ?: ""
                            )

                            product.isClosed -> getString(
                                R.string.old_reports_contract_closed,
                                product.terminationDate?.let(AlfaFormatter::formatDate) ?: ""
                            )

                            needShowContractNumber -> product.contractNumber

                            else -> ""
                        }
                    )
            },
            right = if (singleSelect) {
                Right.Radio(checked = product.specProductId in selectedProductIds)
            } else {
                Right.Checkbox(checked = product.specProductId in selectedProductIds)
            },
            onClick = { viewModel.selectProduct(product.specProductId) }
        )
    }

    @Composable
    private fun SegmentTitle(
        title: String,
        isError: Boolean = false,
        onPickAll: (() -> Unit)? = null
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                color = if (isError) CC.text.error else CC.text.secondary,
                style = Styles.bodySecondary
            )

            // The pick-all link appears only when a callback is passed, so the unavailable segment
            // never has one.
            if (onPickAll != null) {
                Text(
                    text = stringResource(R.string.reports_pick_all),
                    modifier = Modifier.iconClickable(onClick = onPickAll),
                    color = CC.text.secondary,
                    style = Styles.bodySecondary
                )
            }
        }
    }

    /**
     * Close is the only event type handled here.
     */
    private fun processEvent(event: PickProductsViewEvent) {
        when (event) {
            is Close -> onSaveClicked(event.selectedProductIds)
        }
    }

    /**
     * The callback runs before dismiss, so the caller receives the selection while the sheet is
     * still attached.
     */
    private fun onSaveClicked(selectedProductIds: Set<SpecProductId>) {
        onApplyClicked.invoke(selectedProductIds)
        dismiss()
    }

    companion object {

        fun newInstance(
            args: PickProductsArgs,
            onApplyClicked: (Set<SpecProductId>) -> Unit
        ): PickProductsBottomSheet {
            // Both fields are set on the new instance before it is shown, so the lazy view model
            // and the composables find them already in place.
            return PickProductsBottomSheet().apply {
                this.args = args
                this.onApplyClicked = onApplyClicked
            }
        }
    }
}
