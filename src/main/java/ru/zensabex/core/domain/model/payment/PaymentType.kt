/*
 * Serializable enum of payment types; isRequisite is true only for REQUISITE.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

enum class PaymentType : Serializable {
    CARD,
    REQUISITE,
    GOOGLE_PAY,
    SBP;

    fun isRequisite(): Boolean = this == REQUISITE
}
