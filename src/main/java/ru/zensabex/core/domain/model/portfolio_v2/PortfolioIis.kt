/*
 * Holds one contract's portfolio data as a serializable value and derives an id, an image link, a
 * filtered year list and a closed flag when built. Indicators are looked up by currency with a
 * fallback. Ownership length is stored as a day count and broken into years, months and days up to
 * a chosen date.
 */
package ru.zensabex.core.domain.model.portfolio_v2

import java.io.Serializable

import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Months
import org.joda.time.Years

import ru.zensabex.core.domain.model.deduction.DeductionYear
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class PortfolioIis(
    val contractId: ContractId,
    val strategyId: StrategyId?,
    val contractNumber: String,
    val displayName: String,
    val coloredImage: ColoredImage?,
    val taxDeductionValue: Money,
    val valueToMax: Money,
    val deductionYears: List<DeductionYear>,
    val additionalIcon: PortfolioProductIcon?,
    val startInvestingDate: LocalDate?,
    val terminationDate: LocalDate? = null,
    private val ownershipDuration: Int,
    private val indicators: List<Indicators>,
    val status: PortfolioProductStatusV2
) : Serializable {

    val specProductId = SpecProductId.contract(contractId)
    val productImage = coloredImage?.url
    /**
     * Keeps only the deduction years whose hasOneClick is true.
     */
    val oneClickYears = deductionYears.filter { year -> year.hasOneClick }
    /**
     * A contract counts as closed exactly when a termination date is set.
     */
    val isClosed = terminationDate != null

    // Falls back to the first indicators entry when none matches the currency
    fun getIndicatorBy(currency: Currency) =
        indicators.firstOrNull { it.currency == currency } ?: indicators.first()

    // Splits the ownership duration (in days, ending at `to`) into years, months and days
    fun getIisDays(to: LocalDate): IisOwnershipDuration {
        // For example, to = 2024-03-15 with 400 days gives a start of 2023-02-09.
        val date = to.minusDays(ownershipDuration)
        // Gives 1 in the example.
        val years = Years.yearsBetween(date, to).years
        // Counts from 2024-02-09, giving 1.
        val months = Months.monthsBetween(date.plusYears(years), to).months
        // Counts from 2024-03-09, giving 6.
        val days = Days.daysBetween(
            date.plusYears(years).plusMonths(months), to
        ).days
        // The constructor takes days first, then months, then years.
        return IisOwnershipDuration(days, months, years)
    }
}
