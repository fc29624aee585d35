/*
 * Turns a deserialized client dashboard payload into the domain dashboard model. Each missing
 * section or value becomes an empty or default one, so the model never holds a null portfolio
 * section. The recommended product list is converted into (type, product) pairs and then split by
 * type string into funds, strategies and a single IIS product.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.PortfolioRecommendation
import ru.zensabex.core.domain.model.portfolio.RecommendedProduct
import ru.zensabex.core.domain.model.portfolio.addCalendar
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2Model
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioContractsV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioFundsV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIisV2
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.dto.dashboard.ChartChipsDto
import ru.zensabex.data.safeConvert
import ru.zensabex.data.safeConvertList

/**
 * Every property has a null default, so a key missing from the payload deserializes as null
 * instead of failing.
 */
@Serializable
class ClientDashboardV2Dto: Dto<ClientDashboardV2Model> {

    private var funds: PortfolioFundsV2Dto? = null
    private var contracts: PortfolioContractsV2Dto? = null
    private var iis: List<PortfolioIisDto>? = null
    private var iiss: PortfolioIisV2Dto? = null
    private var indicators: List<IndicatorsDto>? = null
    private var currencies: List<String>? = null
    private var chartIntervals: List<ChartChipsDto>? = null
    private var countDocumentsForSign: Int? = null
    private var availabilityPayments: Boolean? = null
    private var recommendedProducts: List<RecommendedProductDto>? = null
    private var blocked: ClientDashboardBlockedDto? = null

    /**
     * Absent portfolio sections become two empty lists and null, a missing document count becomes
     * 0 and missing payment availability becomes false. Chart intervals pass through addCalendar
     * after conversion, and blockedProducts stays null when absent.
     */
    override fun convert(): ClientDashboardV2Model = ClientDashboardV2Model(
        dashboard = ClientDashboardV2(
            funds = funds?.convert() ?: PortfolioFundsV2(emptyList(), emptyList(), null),
            contracts = contracts?.convert() ?: PortfolioContractsV2(emptyList(), emptyList(), null),
            iiss = iiss?.convert() ?: PortfolioIisV2(emptyList(), emptyList(), null),
            indicators = indicators.safeConvertList(),
            currencies = currencies.orEmpty().map(::Currency),
            chartIntervals = chartIntervals.safeConvertList().addCalendar(),
            countDocumentsForSign = countDocumentsForSign ?: 0,
            availabilityPayments = availabilityPayments ?: false
        ),
        recommendations = recommendedProducts.safeConvertList().convert(),
        blockedProducts = blocked?.safeConvert()
    )

    // Groups recommended products by their type identifier
    private fun List<Pair<String, RecommendedProduct>>.convert(): PortfolioRecommendation {
        // Only the first IIS entry is kept and later ones are dropped. For example,
        // [("FUND",a),("IIS",b),("IIS",c)] gives iis = b and funds = [a].
        val iis = firstOrNull { it.first == "IIS" }?.second
        // Input order is kept, and a pair whose type matches none of the three strings lands in no
        // group.
        val fund = filter { it.first == "FUND" }.map { it.second }
        val strategy = filter { it.first == "STRATEGY" }.map { it.second }

        return PortfolioRecommendation(
            funds = fund,
            strategies = strategy,
            iis = iis
        )
    }
}
