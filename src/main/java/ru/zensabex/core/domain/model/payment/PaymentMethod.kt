/*
 * A closed set of payment methods, each flagged by its constructor argument as acquiring or not.
 * Requisite and ABAccount are allowed for any currency, and every other method only for RUB.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

sealed class PaymentMethod(val isAcquiring: Boolean) : Serializable {

    object NewCard : PaymentMethod(true)

    data class Binding(
        val binding: ru.zensabex.core.domain.model.payment.Binding
    ) : PaymentMethod(true)

    data class SBP(val apps: List<SbpApp>) : PaymentMethod(true)

    data class GooglePay(val merchantId: String) : PaymentMethod(true)

    data class ABAccount(val account: ru.zensabex.core.domain.model.abaccount.ABAccount) : PaymentMethod(false)

    object Requisite : PaymentMethod(false)

    /**
     * Checks the subtype, not isAcquiring. For example, GooglePay with a non-RUB currency gives
     * false, while Requisite gives true for any currency.
     */
    fun isEnabledForCurrency(currency: Currency): Boolean =
        when (this) {
            is Requisite, is ABAccount -> true
            else -> currency == Currency.RUB
        }
}
