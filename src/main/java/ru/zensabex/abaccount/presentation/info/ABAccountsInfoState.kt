/*
 * Derives the info view's switches and account lists from the accounts, the selected numbers and
 * the visibility mode, all computed once at construction.
 */
package ru.zensabex.abaccount.presentation.info

import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.domain.model.abaccount.ABAccountsVisibility

data class ABAccountsInfoState(
    private val accounts: List<ABAccount>,
    val selected: Set<ABAccountNumber>,
    val visibility: ABAccountsVisibility,
) {
    val hideAllSwitcher = visibility.isHiddenAll()

    /**
     * This is null in hide-all mode, so the zero-balance switch then has no value.
     */
    val hideEmptySwitcher: Boolean? = if (visibility.isHiddenAll()) {
        null
    } else {
        visibility.isHiddenZero()
    }

    /**
     * Accounts 1, 2 and 3 with selected {1} give {2, 3}.
     */
    val hiddenAccounts = accounts.map { it.number }.toSet() - selected

    val visibleAccounts = when (visibility) {
        ABAccountsVisibility.SHOW_ALL -> accounts

        ABAccountsVisibility.HIDE_ALL -> emptyList()

        ABAccountsVisibility.HIDE_ZERO_BALANCE -> accounts
            .filter { !it.balance.isZero }
    }
}
