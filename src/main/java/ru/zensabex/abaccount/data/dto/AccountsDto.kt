/*
 * Deserializes an accounts payload and converts it into ABAccountsInfo, pairing the converted
 * account list with one visibility mode derived from two boolean flags.
 */
package ru.zensabex.abaccount.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.abaccount.ABAccountsInfo
import ru.zensabex.core.domain.model.abaccount.ABAccountsVisibility
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
internal class AccountsDto : Dto<ABAccountsInfo> {
    private var accounts: List<AccountDto>? = null
    /**
     * Both flags default to false when absent from the payload, which yields SHOW_ALL.
     */
    private var hideAll: Boolean = false
    private var hideZero: Boolean = false

    override fun convert(): ABAccountsInfo {
        return ABAccountsInfo(
            accounts.safeConvertList(),
            // Hiding everything takes precedence over hiding zero balances
            if (hideAll) ABAccountsVisibility.HIDE_ALL
            else if (hideZero) ABAccountsVisibility.HIDE_ZERO_BALANCE
            else ABAccountsVisibility.SHOW_ALL
        )
    }
}
