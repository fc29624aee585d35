/*
 * Holds a serializable breakdown of a sale: the full sum, the sum after commissions, and the
 * management, success and tax fees, each paired with its hint text.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class BpifSaleCommissions(
    val fullSum: Money,
    val sumAfterCommissions: Money,
    val sumHint: String,
    val managementFee: Money,
    val managementFeeHint: String,
    val successFee: Money,
    val successFeeHint: String,
    val taxFee: Money,
    val taxFeeHint: String
) : Serializable
