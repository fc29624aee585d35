/*
 * Shows a bottom sheet with one selectable row per currency and checks the radio of the active
 * one. The companion factory assigns the list, the active currency and the callback before
 * returning the sheet, and Content reads them when it composes. Tapping a row or its radio passes
 * that currency to the callback and then closes the sheet.
 */
package ru.zensabex.lk.presentation.payment.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.countryDrawableId
import ru.zensabex.ui.utils.getCurrencyFormattedName

class PaymentSelectCurrenciesBottomSheet : BaseBottomSheet() {

    var currencies: List<Currency> by FragmentArgumentsDelegate()
    /**
     * When this is null no radio is checked, because no listed currency equals null.
     */
    var activeCurrency: Currency? by FragmentArgumentsDelegate()
    /**
     * This is only called through onClicks; closing from the header dismisses without calling it.
     */
    var onClick: (Currency) -> Unit by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            HeaderPrimary(getString(R.string.currency), onCloseClick = { dismiss() })

            // Rows follow list order, so duplicates appear twice, and an empty list leaves only
            // the header and the spacer.
            currencies
                .forEach { currency ->
                    Cell(
                        left = currency.countryDrawableId()
                            ?.let { imageResourceId -> Left.Illustration(ImageSource.Res(imageResourceId)) },
                        middle = Middle.Title(requireContext().getCurrencyFormattedName(currency)),
                        right = Right.Radio(checked = currency == activeCurrency),
                        onClick = { onClicks(currency) },
                        onRightIconClick = { onClicks(currency) },
                    )
                }

            Space(size = 24.dp)
        }
    }

    /**
     * A row tap and a radio tap both go through here, so they act the same: the callback gets the
     * currency first, then the sheet is dismissed.
     */
    private fun onClicks(currency: Currency) {
        onClick(currency)
        dismiss()
    }


    companion object {
        /**
         * All three properties are assigned inside apply, so the instance is returned with them
         * already set.
         */
        fun new(
            currencies: List<Currency>,
            active: Currency?,
            onClick: (Currency) -> Unit
        ) =
            PaymentSelectCurrenciesBottomSheet().apply {
                this.currencies = currencies
                this.activeCurrency = active
                this.onClick = onClick
            }
    }
}
