package ru.zensabex.feature.reports.domain.utils

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite

// A product fits the report if investing started before the date and, for contracts, it was not terminated by then.
fun PortfolioProductLite.canBeUsedInReport(date: LocalDate): Boolean {
    return when (this) {
        is PortfolioProductLite.PortfolioFundLite -> startInvestingDate?.isBefore(date) ?: true
        is PortfolioProductLite.PortfolioContractLite -> {
            var result = true
            // A null start date passes; starting on the date itself fails, because isBefore is
            // strict.
            if (startInvestingDate?.isBefore(date) == false) {
                result = false
            } else if (terminationDate?.isAfter(date) == false) {
                result = false
            }
            result
        }
    }
}

// A product fits the report if investing started before the period end and, for contracts, it was not terminated before the period start.
fun PortfolioProductLite.canBeUsedInReport(period: DatePeriod): Boolean {
    return when (this) {
        is PortfolioProductLite.PortfolioFundLite -> startInvestingDate?.isBefore(period.to) ?: true
        is PortfolioProductLite.PortfolioContractLite -> {
            var result = true
            if (startInvestingDate?.isBefore(period.to) == false) {
                result = false
            } else if (terminationDate?.isAfter(period.from) == false) {
                result = false
            }
            result
        }
    }
}
