/*
 * Turns a serialized special-configuration payload into a domain SpecialConfig. convert() first
 * builds the user's period from the investment and reporting dates, then picks the portfolio
 * period filter, then assembles the config with defaults for optional flags. Required fields pass
 * through getNotNull with the class and field names. The filter takes the period from the user's
 * saved start and end bounds, otherwise the saved chart interval, otherwise the user's full
 * period.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.dates.SpecialConfig
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.dashboard.ChartChipsDto
import ru.zensabex.data.getNotNull

@Serializable
class SpecialConfigDto : Dto<SpecialConfig> {
    private var reportCurrency: String? = null
    private var startInvestmentDate: String? = null
    private var tradingMode: String? = null
    private var maxReportingDate: String? = null
    private var onlinePositionDate: String? = null
    private var fundDate: String? = null
    private var currencyPortfolio: String? = null
    private var chartInterval: ChartChipsDto? = null
    private var periodPortfolioStart: String? = null
    private var periodPortfolioEnd: String? = null
    private var showChart: Boolean? = null
    private var showProducts: Boolean? = null
    private var showTaxDeduction: Boolean? = null
    private var chartNoPortfolio: Boolean? = null
    private var availabilityOfReports: Boolean? = null
    private val showDfa: Boolean = true

    override fun convert(): SpecialConfig {
        // Only the exact string "T0" sets the flag. Null or any other mode gives false.
        val isT0 = tradingMode == "T0"
        val period = UserPeriod(
            startInvestment = getNotNull(startInvestmentDate?.convertLocalDate(), "SpecialConfigDto", "startInvestmentDate"),
            commonMaxReporting = getNotNull(maxReportingDate?.convertLocalDate(), "SpecialConfigDto", "maxReportingDate"),
            tradingMode = isT0,
            onlinePositionDate = onlinePositionDate?.convertLocalDate(),
            fundDate = fundDate?.convertLocalDate(),
        )
        // This is converted up front but used only when no complete start and end pair is present.
        val interval: ChartChips.ChipsInterval? = chartInterval?.convert()
        // Empty strings are treated as an absent custom period bound
        val periodPortfolioStart = periodPortfolioStart?.takeIf { it.isNotEmpty() }
        // A null or empty bound leaves its date null, so that bound counts as unset.
        val periodPortfolioStartDate = periodPortfolioStart?.convertLocalDate()
        val periodPortfolioEnd = periodPortfolioEnd?.takeIf { it.isNotEmpty() }
        val periodPortfolioEndDate = periodPortfolioEnd?.convertLocalDate()

        // The branches are checked in order. With only a start bound set, the first branch is
        // skipped, and the chart interval or else period.fullPeriod is used instead.
        val periodFilter = when {
            periodPortfolioStartDate != null && periodPortfolioEndDate != null ->
                PeriodFilter.CustomPeriod(DatePeriod(from = periodPortfolioStartDate, to = periodPortfolioEndDate))

            interval != null -> PeriodFilter.Interval(interval)
            else -> PeriodFilter.CustomPeriod(period.fullPeriod)
        }

        // An absent currencyPortfolio becomes RUB. A null chartNoPortfolio or
        // availabilityOfReports becomes false. reportCurrency, showChart and showProducts must be
        // present, as the two period dates must.
        return SpecialConfig(
            userPeriod = period,
            reportCurrency = Currency(getNotNull(reportCurrency, "SpecialConfigDto", "reportCurrency")),
            currencyPortfolio = currencyPortfolio?.let(::Currency) ?: Currency.RUB,
            showChart = getNotNull(showChart, "SpecialConfigDto", "showChart"),
            showClosedProducts = getNotNull(showProducts, "SpecialConfigDto", "showProducts"),
            periodPortfolio = periodFilter,
            chartDefaultTabDynamic = chartNoPortfolio ?: false,
            availabilityOfReports = availabilityOfReports ?: false,
            showDfa = showDfa,
        )
    }
}
