/*
 * Two icon states for a portfolio product; only BLOCKED counts as blocked.
 */
package ru.zensabex.core.domain.model.portfolio_v2

enum class PortfolioProductIcon {
    BLOCKED,
    PENDING;

    val isBlocked get() = this == BLOCKED
}
