/*
 * Shows a bottom sheet listing currencies, marks the one equal to the preselected currency with a
 * radio, and passes a tapped currency to a callback before closing. The companion factory stores
 * the selection and the list through a fragment-arguments delegate, while the callback is held in
 * a plain field that defaults to a no-op. Content draws a header with a close button, one cell per
 * currency and trailing space, and onResume narrows the dialog in landscape.
 */
package ru.zensabex.presentation.common.bottom

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.presentation.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.countryDrawableIdOrDefault
import ru.zensabex.ui.utils.getCurrencyFormattedName

class PickCurrencyBottomSheet : BaseBottomSheet() {

    private var selected: Currency by FragmentArgumentsDelegate()
    private var currencies: List<Currency> by FragmentArgumentsDelegate()
    /**
     * Held only on this instance, not in the fragment arguments; until set, choosing a currency
     * just dismisses the sheet.
     */
    private var onApplyClicked: (Currency) -> Unit = { }

    companion object {
        /**
         * Sets all three properties on the new instance, so it must be used instead of the bare
         * constructor before showing the sheet.
         */
        fun new(
            selected: Currency,
            currencies: List<Currency>,
            onApplyClicked: (Currency) -> Unit
        ) = PickCurrencyBottomSheet().apply {
            this.selected = selected
            this.currencies = currencies
            this.onApplyClicked = onApplyClicked
        }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            HeaderPrimary(
                title = stringResource(id = R.string.pick_currency_bottom_title),
                onCloseClick = ::dismiss
            )

            // Selection is decided by equality, so a selected currency absent from the list leaves
            // every radio unchecked, and equal duplicates would all be marked.
            currencies.forEach { currency ->
                RenderCurrency(
                    currency = currency,
                    isSelected = currency == selected
                )
            }

            Space(24.dp)
        }
    }

    @Composable
    private fun RenderCurrency(currency: Currency, isSelected: Boolean) {
        val context = LocalContext.current
        // Both the row and its radio route to apply, so either tap picks the currency and closes
        // the sheet.
        Cell(
            left = Left.Illustration(
                source = ImageSource.Res(currency.countryDrawableIdOrDefault())
            ),
            middle = Middle.Title(title = context.getCurrencyFormattedName(currency)),
            right = Right.Radio(isSelected, true),
            onClick = { apply(currency) },
            onRightIconClick = { apply(currency) },
            spacer = false,
            divider = true
        )
    }

    private fun apply(currency: Currency) {
        // The callback runs first, so the choice is delivered before the sheet is dismissed.
        onApplyClicked(currency)
        dismiss()
    }

    override fun onResume() {
        super.onResume()

        // Limit the sheet width on wide landscape screens
        val configuration = requireActivity().resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, a landscape screen 640 dp wide gets a window 350 dp wide at full
            // height, while one 320 dp wide keeps the default layout.
            if (configuration.screenWidthDp > 350) {
                // The dialog and its window are asserted non-null, so this expects the sheet to be
                // showing as a dialog when resumed.
                dialog!!.window!!.setLayout(350.asDpToPxi(requireContext()), ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
