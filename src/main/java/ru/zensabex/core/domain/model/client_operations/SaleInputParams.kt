/*
 * Bundles a sale's balance, piesCount, commission, ndfl, reason and withdrawal type into one
 * serializable object that compares by reference.
 */
package ru.zensabex.core.domain.model.client_operations

import java.io.Serializable

import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.core.domain.payment.Money

class SaleInputParams(
    val balance: Money,
    val piesCount: Double,
    val commission: Money,
    val ndfl: Money,
    val reason: String,
    val type: WithdrawalType
) : Serializable
