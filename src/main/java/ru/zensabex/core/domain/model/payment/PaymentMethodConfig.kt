/*
 * Serializable enum with one constant per kind of payment method.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

enum class PaymentMethodConfig : Serializable {
    GOOGLE_PAY,
    REQUISITE,
    NEW_CARD,
    SBP,
    BINDINGS,
    ABACCOUNT
}
