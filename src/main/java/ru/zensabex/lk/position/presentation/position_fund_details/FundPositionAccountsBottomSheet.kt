/*
 * Shows a bottom sheet that lists fund position accounts. Each row shows the account number, the
 * formatted fund count and the net asset money. Tapping a row hands that account to the caller's
 * callback and closes the sheet. Callers build the sheet through new(), which sets both the list
 * and the callback before the sheet is shown.
 */
package ru.zensabex.lk.position.presentation.position_fund_details

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsAccount
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class FundPositionAccountsBottomSheet : BaseBottomSheet() {

    companion object {

        /**
         * Both properties are set inside apply before the instance is returned. A sheet built with
         * the bare constructor keeps the empty default callback, so clicks would only dismiss it.
         */
        fun new(
            accounts: List<FundPositionsAccount>,
            onAccountClicked: (FundPositionsAccount) -> Unit,
        ): FundPositionAccountsBottomSheet =
            FundPositionAccountsBottomSheet().apply {
                this.accounts = accounts
                this.onAccountClicked = onAccountClicked
            }
    }

    /**
     * Stored through FragmentArgumentsDelegate rather than as a plain field. Content walks it in
     * order, so an empty list shows only the header.
     */
    var accounts: List<FundPositionsAccount> by FragmentArgumentsDelegate()

    /**
     * A plain field that new() sets; it is not kept across recreation, so a restored sheet closes
     * itself in onViewCreated.
     */
    var onAccountClicked: (FundPositionsAccount) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to new() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
        }
    }

    @Composable
    override fun Content() {
        Column {
            // Closing from the header dismisses without calling onAccountClicked, so the caller
            // gets no account in that case.
            HeaderPrimary(stringResource(R.string.position_details_account_bottom_title), onCloseClick = { dismiss() })
            accounts.forEach {
                RenderAccount(it) {
                    // The callback runs first and the sheet is dismissed after it, so the caller
                    // gets the account before the sheet closes.
                    onAccountClicked(it)
                    dismiss()
                }
            }
        }
    }

    @Composable
    private fun RenderAccount(account: FundPositionsAccount, onClick: () -> Unit) {
        // The fallback below needs at least one indicator per account, because first() on an empty
        // collection throws NoSuchElementException.
        val context = LocalContext.current
        // Prefer the RUB indicators, otherwise take the first available currency
        val logo = account.indicators[Currency.RUB] ?: account.indicators.values.first()
        // The row tap and the right icon tap both lead to the same onClick. The right value shows
        // netAssetMoney from the chosen indicator, so it is the RUB amount whenever RUB is
        // present.
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(R.string.position_details_account, account.accountNumber),
                subtitle = AlfaFormatterContext.getFormattedFundCount(
                    account.balance,
                    context
                )
            ),
            right = Right.Value(value = AlfaFormatter.money(logo.netAssetMoney)),
            onClick = { onClick() },
            onRightIconClick = { onClick() },
            divider = true
        )
    }
}
