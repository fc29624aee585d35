/*
 * Bottom sheet that lists the IAD products it was given. It shows a header with a close button,
 * then one cell per product with its image, name and money-formatted net asset value, then bottom
 * spacing. The new function builds the sheet and assigns the list, which FragmentArgumentsDelegate
 * stores and Content later reads.
 */
package ru.zensabex.iad_requisites.presentation.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.navigation.args.IadProduct
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.toLeft

class IadProductsBottomSheet : BaseBottomSheet() {

    /**
     * Stored through the fragment arguments delegate, so it has to be assigned before Content
     * reads it, as new does.
     */
    private var products: List<IadProduct> by FragmentArgumentsDelegate()

    companion object {

        fun new(products: List<IadProduct>): IadProductsBottomSheet =
            IadProductsBottomSheet().apply {
                this.products = products
            }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = stringResource(ru.zensabex.iad_requisites.R.string.products),
                onCloseClick = ::dismiss
            )

            // Every cell but the last gets a divider: for three products, indexes 0 and 1 show one
            // and index 2 does not. An empty list leaves only the header and the spacing.
            products.forEachIndexed { index, product ->
                Cell(
                    left = product.image.toLeft(),
                    middle = Middle.MultilineTitle(
                        title = product.name,
                        subtitle = AlfaFormatter.money(product.netAssetValue)
                    ),
                    divider = products.lastIndex != index,
                )
            }

            Space(24.dp)
        }
    }
}
