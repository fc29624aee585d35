/*
 * Turns a serialized bank account into RubRequisites by converting the nested bank and checking
 * each required value through getNotNull, tagged "FundAccount" and the field name.
 */
package ru.zensabex.lk.sell_product.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.select_requisites.data.network.dto.BankDto
import ru.zensabex.lk.select_requisites.domain.model.RubRequisites

@Serializable
class AccountDto(
    private val bank: BankDto? = null,
    private val account: String? = null,
) {

    /**
     * The bank is converted before the check, so a missing bank reaches getNotNull as null.
     */
    fun convert(): RubRequisites {
        return RubRequisites(
            bank = getNotNull(bank?.convert(), "FundAccount", "bank"),
            name = "",
            account = getNotNull(account, "FundAccount", "account"),
            purpose = "",
        )
    }
}
