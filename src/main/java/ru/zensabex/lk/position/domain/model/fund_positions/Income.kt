/*
 * Serializable income total in Money, flagged as accrued or not, with its operations.
 */
package ru.zensabex.lk.position.domain.model.fund_positions

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class Income(
    val isAccrued: Boolean,
    val amount: Money,
    val operations: List<Operation>
) : Serializable
