/*
 * A bottom sheet that lists autopayment products, each with its name, contract number and
 * formatted total, and hands the tapped one back to the caller. The companion factory builds it,
 * storing the selection, product list and args through FragmentArgumentsDelegate and the callback
 * in a plain field. When the view is created the sheet reports how many products it shows. A tap
 * runs the callback, reports the pick and closes the sheet.
 */
package ru.zensabex.lk.presentation.autopayment.bottom

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.data.autopayments.domain.model.AutopaymentLoadInfo
import ru.zensabex.lk.analytics.AutopaymentDetailsAnalyticsFlow
import ru.zensabex.lk.di.getFlowBy
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.lk.autopayments.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.toLeft

class PickProductBottomSheet : BaseBottomSheet() {

    private var selected: AutopaymentLoadInfo by FragmentArgumentsDelegate()
    private var availableProducts: List<AutopaymentLoadInfo> by FragmentArgumentsDelegate()
    private var args: AutopaymentArgs by FragmentArgumentsDelegate()
    /**
     * Unlike the three fields above, this is held only in memory. With the default empty lambda, a
     * pick simply logs and closes the sheet.
     */
    private var onSelected: (AutopaymentLoadInfo) -> Unit = {}

    /**
     * The flow is looked up in Koin by the qualifier from getFlowBy(args.isCreated). Because the
     * lookup is lazy, args is first read in onViewCreated, after new has set it.
     */
    private val analytics: AutopaymentDetailsAnalyticsFlow by lazy {
        KoinJavaComponent.get(AutopaymentDetailsAnalyticsFlow::class.java, getFlowBy(args.isCreated))
    }

    companion object {

        fun new(
            selected: AutopaymentLoadInfo,
            availableProducts: List<AutopaymentLoadInfo>,
            args: AutopaymentArgs,
            onSelected: (AutopaymentLoadInfo) -> Unit = {},
        ): PickProductBottomSheet = PickProductBottomSheet().apply {
            // The this@apply receiver points at the sheet's properties, which the same-named
            // parameters would otherwise shadow.
            this@apply.selected = selected
            this@apply.availableProducts = availableProducts
            this@apply.args = args
            this@apply.onSelected = onSelected
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the count is logged; for example, a list of three products reports 3.
        analytics.onShowProductsShowed(availableProducts.size)
    }

    @Composable
    override fun Content() {
        Column {
            HeaderPrimary(title = stringResource(R.string.autopayment_pick_product_bottom_title)) {
                dismiss()
            }

            // weight(1f) gives the list the height left under the header, so a long list scrolls
            // inside the sheet.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                availableProducts.forEach { product ->
                    OneProduct(product)
                }
            }
        }
    }

    @Composable
    private fun OneProduct(info: AutopaymentLoadInfo) {
        // A null contract number gives an empty subtitle.
        Cell(
            left = info.shortProduct.coloredImage.toLeft(),
            middle = Middle.MultilineTitle(title = info.name, subtitle = info.contractNumber.orEmpty()),
            right = Right.Value(AlfaFormatter.money(info.totalAmount)),
            onClick = { onProductSelected(info) },
            divider = false,
        )
    }

    /**
     * The caller's callback runs before analytics and dismissal, so it gets the item while the
     * sheet is still showing.
     */
    private fun onProductSelected(item: AutopaymentLoadInfo) {
        onSelected(item)
        analytics.onShowProductsPicked(availableProducts.size, item.name)
        dismiss()
    }
}
