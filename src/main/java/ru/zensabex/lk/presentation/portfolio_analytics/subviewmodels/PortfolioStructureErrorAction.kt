/*
 * An ErrorAction that carries a Currency and an inPercent flag as plain values.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels

import ru.zensabex.core.domain.payment.Currency

import ru.zensabex.ui.common.common_error.ErrorAction

class PortfolioStructureErrorAction(
    val currency: Currency,
    val inPercent: Boolean,
) : ErrorAction
