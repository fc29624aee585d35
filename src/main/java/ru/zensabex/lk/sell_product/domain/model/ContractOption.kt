/*
 * Models one withdrawal option of a contract: whether it is allowed, its state text and an
 * optional maximum amount.
 */
package ru.zensabex.lk.sell_product.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.core.domain.payment.Money

data class ContractOption(
    private val type: WithdrawalType,
    val isAllowed: Boolean,
    val stateDescription: String,
    val maxAmount: Money?
) : Serializable {
    /**
     * The private type is readable only through these flags; any other WithdrawalType value leaves
     * both false.
     */
    val isAllType = type == WithdrawalType.ALL
    val isPartType = type == WithdrawalType.PART
}
