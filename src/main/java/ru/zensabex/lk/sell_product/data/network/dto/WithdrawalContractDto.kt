/*
 * Serializable withdrawal contract holding a bank account, type and signature, with nullable
 * reason, currency and tax account type id, and a mutable amount that defaults to null.
 */
package ru.zensabex.lk.sell_product.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.dto.MoneyDto

@Serializable
class WithdrawalContractDto(
    val bankAccount: AccountDto,
    val type: String,
    val signature: String,
    val reason: String?,
    val currency: String?,
    val taxAccountTypeId: Int?,
    var amount: MoneyDto? = null
)
