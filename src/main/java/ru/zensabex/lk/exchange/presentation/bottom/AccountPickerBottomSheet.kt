/*
 * Shows fund accounts in a bottom sheet and reports the user's choice through a callback. new()
 * builds the fragment, storing the title and accounts through FragmentArgumentsDelegate and the
 * callback in a plain field. Content draws a header and one clickable cell per account. Picking a
 * cell passes that account to the callback, while the header's close button passes null, and both
 * paths then dismiss the sheet.
 */
package ru.zensabex.lk.exchange.presentation.bottom

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.lk.exchange.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.bottomSheetNavigationPadding
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class AccountPickerBottomSheet : BaseBottomSheet() {

    /**
     * Header text, set only by new().
     */
    private var title: String by FragmentArgumentsDelegate()

    /**
     * With new()'s default empty list, the sheet renders only the header.
     */
    private var accounts: List<FundAccount> by FragmentArgumentsDelegate()

    /**
     * Title and accounts go through FragmentArgumentsDelegate, but this callback does not. An
     * instance not built by new() keeps this no-op and reports no choice; one the system recreates
     * closes itself in onViewCreated.
     */
    private var onAccountPicked: (FundAccount?) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to new() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
        }
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .background(
                    color = CC.background.primary,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .bottomSheetNavigationPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = title,
                onCloseClick = ::close
            )

            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Accounts render in list order inside a plain Column, so every cell composes at
                // once rather than lazily.
                accounts.forEach {
                    RenderAccount(account = it)
                }
            }
        }
    }

    @Composable
    private fun RenderAccount(account: FundAccount) {
        val accountNumber = stringResource(R.string.exchange_account_number, account.number)
        // The subtitle formats availableOrBalance through a string resource, while the right
        // column shows netAssetValue formatted by AlfaFormatter.money.
        val amount = getString(R.string.exchange_account_amount, account.availableOrBalance)

        Cell(
            middle = Middle.MultilineTitle(
                title = accountNumber,
                subtitle = amount
            ),
            right = Right.Value(AlfaFormatter.money(account.netAssetValue)),
            onClick = { onActionClicked(account) },
            divider = false
        )
    }

    /**
     * The callback runs before dismiss, so the caller receives the chosen account while the sheet
     * is still attached.
     */
    private fun onActionClicked(account: FundAccount) {
        onAccountPicked(account)
        dismiss()
    }

    /**
     * Passing null lets the caller tell a cancelled pick apart from a chosen account.
     */
    private fun close() {
        onAccountPicked(null)
        dismiss()
    }

    companion object {
        /**
         * For example, new(title, accounts) without a callback falls back to a lambda that ignores
         * its argument, so any pick or close is dropped.
         */
        fun new(
            title: String,
            accounts: List<FundAccount> = emptyList(),
            onAccountPicked: (FundAccount?) -> Unit = { _ -> }
        ) = AccountPickerBottomSheet().apply {
            this.title = title
            this.accounts = accounts
            this.onAccountPicked = onAccountPicked
        }
    }
}
