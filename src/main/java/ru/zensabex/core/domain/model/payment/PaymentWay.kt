/*
 * Serializable enum listing three payment ways: GOOGLE_PAY, APPLE_PAY and CARD.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

enum class PaymentWay : Serializable {
    GOOGLE_PAY,
    APPLE_PAY,
    CARD
}
