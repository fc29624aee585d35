/*
 * Product status enum, with checks for the closed and payment-waiting states.
 */
package ru.zensabex.core.domain.model.portfolio_v2

enum class PortfolioProductStatusV2 {
    PAYMENT_WAITING,
    OPEN,
    CLOSED;

    val isClosed get() = this == CLOSED
    val isWaiting get() = this == PAYMENT_WAITING
}
