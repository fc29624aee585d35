/*
 * Groups a sum, a holder name, and account, SWIFT code and bank name for both a personal and a
 * correspondent bank into one serializable value.
 */
package ru.zensabex.core.domain.model.client_operations

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class ForeignRequisites(
    val sum: Money,
    val userFio: String,
    val personalAccount: String,
    val personalSwift: String,
    val personalBankName: String,
    val corrAccount: String,
    val corrSwift: String,
    val corrBankName: String
) : Serializable
