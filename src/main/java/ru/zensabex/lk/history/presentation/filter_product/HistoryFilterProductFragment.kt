/*
 * Shows a screen for picking which products filter the history list, with Compose content hosted
 * in a fragment. The fragment gets its view model lazily, draws the grouped product lists from the
 * view model's state LiveData, and listens to its event LiveData to go back. Taps on rows, group
 * headers, the clear icon and the apply button all go to the view model, which owns the selection.
 * The fragment only reads state.selectedProducts to mark rows and count them.
 */
package ru.zensabex.lk.history.presentation.filter_product

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.presentation.common.HistoryNavBar
import ru.zensabex.lk.history.presentation.filter.RenderOneProduct
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class HistoryFilterProductFragment : BaseComposeFragment() {
    /**
     * Created on first access through ViewModelProvider scoped to this fragment, so the same
     * instance is returned again while the fragment's ViewModelStore lives; the factory builds it
     * with no arguments.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { HistoryFilterProductViewModel() },
        )[HistoryFilterProductViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed and a
        // recreated view does not stack a second one.
        viewModel.viewEvents.observe(viewLifecycleOwner) { viewEvent ->
            processEvent(viewEvent)
        }
    }

    override fun onStart() {
        super.onStart()
        // The safe call skips recoloring the system bars when the fragment is not attached to an
        // activity.
        this.activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData has a value, so nothing is drawn before
        // the first state arrives.
        viewModel.viewState.observeAsState().value?.let { state ->
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CC.background.primary)
                    .systemBarsPadding()
                    .navigationBarsPadding(),
            ) {
                HistoryNavBar(
                    title = stringResource(R.string.history_filter),
                    onBackIconClicked = ::onBack,
                    onRightIconClicked = {
                        viewModel.onClearClicked()
                    },
                )
                // weight(1f) gives the scrolling list all height left over, which keeps the button
                // box pinned below it at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState),
                ) {
                    // The title appends the selection count only when it is non-empty, for example
                    // three selected products give " (3)" after the title, and none gives no
                    // suffix.
                    SectionTitle(
                        stringResource(R.string.history_products) + if (state.selectedProducts.isNotEmpty()) {
                            " (${state.selectedProducts.size})"
                        } else {
                            ""
                        },
                    )
                    Products(state)
                    Space(64.dp)
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                ) {
                    Button {
                        viewModel.onApplyClicked()
                    }
                }
            }
        }
    }

    @Composable
    private fun Products(state: HistoryFilterProductsViewState) {
        // Funds, du and iises are drawn in this fixed order, each group only when it has items,
        // under a header whose click toggles the whole group. A row is selected when its
        // specProductId is in state.selectedProducts.
        val lite = state.dashboardLite
        if (lite.funds.isNotEmpty()) {
            SegmentTitle(
                stringResource(R.string.history_filter_pif),
            ) { viewModel.toggleAllPif() }
            // Fund rows never show a contract number.
            lite.funds.forEach { product ->
                RenderOneProduct(
                    product = product,
                    isSelected = state.selectedProducts.contains(product.specProductId),
                    onProductClicked = { viewModel.onProductClicked(product) },
                    needShowContractNumber = false,
                )
            }
        }
        // du and iises rows show their contract number only when the row's strategy id is in this
        // collection.
        val duplicated = lite.duplicatedStrategies
        if (lite.du.isNotEmpty()) {
            SegmentTitle(
                stringResource(R.string.history_filter_du),
            ) { viewModel.toggleAllStrategies() }
            lite.du.forEach { product ->
                RenderOneProduct(
                    product = product,
                    isSelected = state.selectedProducts.contains(product.specProductId),
                    onProductClicked = { viewModel.onProductClicked(product) },
                    needShowContractNumber = duplicated.contains(product.productId.requireStrategyId),
                )
            }
        }
        if (lite.iises.isNotEmpty()) {
            SegmentTitle(
                stringResource(R.string.history_filter_iis),
            ) { viewModel.toggleAllIises() }
            lite.iises.forEach { product ->
                RenderOneProduct(
                    product = product,
                    isSelected = state.selectedProducts.contains(product.specProductId),
                    onProductClicked = { viewModel.onProductClicked(product) },
                    needShowContractNumber = duplicated.contains(product.productId.requireStrategyId),
                )
            }
        }
    }

    @Composable
    private fun Button(onButtonClick: () -> Unit) {
        // Apply button; the click is passed in by the caller, which forwards it to
        // viewModel.onApplyClicked.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.history_apply),
            ),
            onButtonClick = onButtonClick,
        )
    }

    private fun processEvent(event: HistoryFilterProductViewEvent) {
        // Only NavigateBack is acted on; any other event type is ignored here.
        if (event is HistoryFilterProductViewEvent.NavigateBack) onBack()
    }
}
