/*
 * Remembers the last payment method the user picked by saving a string code for it in preferences,
 * then finds that method again by matching the code against a list the caller supplies.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.string
import ru.zensabex.lk.domain.repository.PaymentRepository

internal class PaymentRepositoryImpl(
    userPref: PreferencesHelper
) : PaymentRepository {

    private var lastMethod: String? by userPref.pref.string("payment_last_method")

    override fun saveLastPaymentMethod(method: PaymentMethod) {
        lastMethod = method.code
    }

    override fun getLastPaymentMethod(availableMethods: List<PaymentMethod>): PaymentMethod? {
        // Returns null when nothing was saved or when no available method has the same code, e.g.
        // a saved binding that is no longer in the list.
        return lastMethod?.let { code -> availableMethods.find { it.code == code } }
    }

    /**
     * Binding and ABAccount codes include the binding's primaryId or the account number so
     * different cards or accounts get different codes; each other kind has one fixed code.
     */
    private val PaymentMethod.code: String
        get() = when (this) {
            is PaymentMethod.Binding -> "binding_" + binding.primaryId
            is PaymentMethod.NewCard -> "newcard"
            is PaymentMethod.ABAccount -> "abaccount_" + account.number
            is PaymentMethod.GooglePay -> "googlepay"
            is PaymentMethod.SBP -> "sbp"
            is PaymentMethod.Requisite -> "requisite"
        }
}
