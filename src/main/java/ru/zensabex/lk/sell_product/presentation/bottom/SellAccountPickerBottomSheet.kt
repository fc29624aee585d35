/*
 * Shows a bottom sheet listing fund accounts and reports the one picked through a callback. new()
 * builds the sheet, storing the title and accounts through the argument delegate and the callback
 * in a plain field. Content then draws a header and one cell per account. A tap reports that
 * account and closes the sheet, while any other way of closing reports null.
 */
package ru.zensabex.lk.sell_product.presentation.bottom

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.lk.sell_product.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class SellAccountPickerBottomSheet : BaseBottomSheet() {
    private var title: String by FragmentArgumentsDelegate()
    private var accounts: List<FundAccount> by FragmentArgumentsDelegate()
    /**
     * Unlike title and accounts, this is not held by FragmentArgumentsDelegate, so it is not kept
     * across recreation and a restored sheet closes itself in onViewCreated.
     */
    private var onAccountPicked: (FundAccount?) -> Unit = { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to new() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
        }
    }

    companion object {
        fun new(
            title: String,
            accounts: List<FundAccount> = emptyList(),
            onAccountPicked: (FundAccount?) -> Unit = { }
        ) = SellAccountPickerBottomSheet().apply {
            this.title = title
            this.accounts = accounts
            this.onAccountPicked = onAccountPicked
        }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close button goes through the overridden dismiss, so the caller receives null.
            HeaderPrimary(title = title, onCloseClick = { dismiss() })
            // With the default empty list, only the header is shown.
            accounts.forEach { account ->
                RenderAccount(account = account)
            }
        }
    }

    @Composable
    private fun RenderAccount(account: FundAccount) {
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(R.string.sell_fund_account_account_number, account.number),
                subtitle = getString(R.string.sell_fund_account_account_amount, account.availableOrBalance)
            ),
            right = Right.Value(
                value = AlfaFormatter.money(account.netAssetValue)
            ),
            onClick = { onActionClicked(account) },
            divider = false,
        )
    }

    private fun onActionClicked(account: FundAccount) {
        onAccountPicked(account)
        // Calls super.dismiss directly rather than the override, so the callback fires once with
        // the account and is not followed by a null.
        super.dismiss()
    }

    // Closing without picking an account reports null to the caller
    override fun dismiss() {
        onAccountPicked(null)
        super.dismiss()
    }
}
