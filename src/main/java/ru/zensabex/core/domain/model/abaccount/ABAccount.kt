/*
 * Serializable snapshot of one account with its balance, cards and two separate hide flags.
 */
package ru.zensabex.core.domain.model.abaccount

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class ABAccount(
    val number: ABAccountNumber,
    val name: String,
    val balance: Money,
    val cards: List<String>,
    val hidden: Boolean,
    val hideAccount: Boolean
) : Serializable {

    /**
     * Computed once at construction as a bullet plus the last four characters, e.g. "12345678"
     * gives "•5678"; shorter numbers are kept whole.
     */
    val maskedNumber: String = "•" + number.value.takeLast(4)
}
