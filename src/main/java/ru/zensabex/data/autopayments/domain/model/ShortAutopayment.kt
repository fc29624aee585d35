/*
 * Serializable pair of an amount and its autopayment id.
 */
package ru.zensabex.data.autopayments.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class ShortAutopayment(
    val amount: Money,
    val autopaymentId: Long,
) : Serializable
