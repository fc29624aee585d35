/*
 * Shows, in a bottom sheet, the funds inside one composite fund below a header with its name, and
 * hands a tapped fund back to the caller. new sets the fund, the closed-fund filter and the
 * callback on the instance before it is shown. Content reads these fields on each composition and
 * draws nothing if no fund is set.
 */
package ru.zensabex.lk.presentation.main.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.lk.presentation.main.view.product.FundsElement
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary

/**
 * A composite fund's own funds. Closed ones are listed only when [showClosedProducts] is set; a tap
 * reports the fund and closes the sheet.
 */
class CompositeFragmentBottomSheet : BaseBottomSheet() {

    /**
     * Plain fields, like the other sheets' callbacks: a recreated sheet shows no funds.
     */
    private var fund: PortfolioProductV2.PortfolioFundV2? = null
    private var showClosedProducts: Boolean = true
    private var onProductClicked: (PortfolioProductV2) -> Unit = {}

    @Composable
    override fun Content() {
        val fund = fund ?: return
        // Example: three funds with one closed give three rows when showClosedProducts is true and
        // two when it is false.
        val funds = fund.otherFunds.filter { showClosedProducts || !it.status.isClosed }
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            HeaderPrimary(
                title = fund.displayName,
                onCloseClick = ::dismiss,
            )
            // Only the list scrolls; the header is in the outer Column, so it stays in place.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // With three rows, rows 0 and 1 draw a divider and the last does not. A tap runs
                // the callback first and only then dismisses the sheet.
                funds.forEachIndexed { index, item ->
                    FundsElement(
                        fund = item,
                        divider = index != funds.lastIndex,
                        onProductClick = {
                            onProductClicked(it)
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    companion object {

        fun new(
            showClosedProducts: Boolean,
            fund: PortfolioProductV2.PortfolioFundV2,
            onProductClicked: (PortfolioProductV2) -> Unit,
        ): CompositeFragmentBottomSheet {
            // The values go onto this instance's fields only; nothing is written into fragment
            // arguments.
            return CompositeFragmentBottomSheet().apply {
                this.showClosedProducts = showClosedProducts
                this.fund = fund
                this.onProductClicked = onProductClicked
            }
        }
    }
}
