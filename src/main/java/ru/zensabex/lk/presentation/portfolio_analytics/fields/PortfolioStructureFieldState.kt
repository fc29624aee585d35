/*
 * Holds the state for PortfolioStructureField. Both variants carry a currency. Loading always
 * reports percent mode, while Show defaults to percent mode but can override it. Because both are
 * data classes, the field's setter compares states by value.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.structure.InvestIdeaProductStructure
import ru.zensabex.core.domain.payment.Currency

sealed class PortfolioStructureFieldState {
    abstract val currency: Currency
    open val inPercent: Boolean = true

    data class Loading(
        override val currency: Currency,
    ) : PortfolioStructureFieldState()

    data class Show(
        val structure: InvestIdeaProductStructure,
        override val currency: Currency,
        val actualDate: LocalDate,
        override val inPercent: Boolean = true,
    ) : PortfolioStructureFieldState()
}
