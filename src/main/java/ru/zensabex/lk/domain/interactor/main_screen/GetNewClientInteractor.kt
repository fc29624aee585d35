/*
 * Decides whether the main screen should treat the user as a new client. With the
 * NEW_CLIENT_PORTFOLIO feature on, it reads the period from the saved filter and loads the client
 * dashboard and the blocked products for that period. It converts funds, contracts and IIS
 * accounts into NewClientProduct values, each stamped with its section's quotation date. The
 * result is that product only when it is the client's sole product, has zero net asset value and
 * is waiting; every other case gives OldClient.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.portfolio_v2.BlockedDashboard
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIis
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetNewClientInteractor(
    private val dashboardRepository: DashboardRepository,
    private val featureToggler: FeatureToggler,
    private val filterRepository: FilterRepository,
) {
    /**
     * runCatching is inline, so the early return inside it exits invoke directly. Any exception
     * from the toggler or either repository is turned into OldClient by getOrDefault.
     */
    suspend operator fun invoke(): NewMainClient = runCatching {
        if (!featureToggler.isEnabled(Feature.NEW_CLIENT_PORTFOLIO)) {
            // Новые клиенты не отображаем при выключенном тогле.
            return NewMainClient.OldClient
        }

        val filter = filterRepository.getFilter()
        val period = filter.period

        // Both repository calls run in sequence with the same period, so blocked products match
        // the dashboard's time window.
        val dashboardV2 = dashboardRepository.getClientDashboardV2(period)
        val blocked = dashboardRepository.getBlockedProducts(period)

        filterOne(dashboardV2, blocked)
    }.getOrDefault(NewMainClient.OldClient)

    private fun filterOne(
        dashboardV2: ClientDashboardV2,
        blocked: BlockedDashboard?,
    ): NewMainClient {
        // Blocked funds are appended after active ones and take the active section's quotation
        // date. A null BlockedDashboard or a null list inside it adds nothing, through orEmpty.
        val funds = dashboardV2.funds.funds
            .map { it.toNew(dashboardV2.funds.quotationDate) } +
            blocked?.funds.orEmpty().map { it.toNew(dashboardV2.funds.quotationDate) }

        val contracts = dashboardV2.contracts.contracts
            .map { it.toNew(dashboardV2.contracts.quotationDate) } +
            blocked?.contracts.orEmpty().map { it.toNew(dashboardV2.contracts.quotationDate) }

        val iiss = dashboardV2.iiss.iis
            .map { it.toNew(dashboardV2.iiss.quotationDate) } +
            blocked?.iis.orEmpty().map { it.toNew(dashboardV2.iiss.quotationDate) }

        val products = funds + contracts + iiss

        // singleOrNull is null for zero or for two or more products. For example, one active fund
        // plus one blocked contract gives a list of two, so the result is OldClient.
        val singleProduct = products.singleOrNull() ?: return NewMainClient.OldClient
        // Новый клиент — единственный продукт с нулевой стоимостью в статусе ожидания.
        return if (singleProduct.indicators.netAssetValue.isZero && singleProduct.status.isWaiting) {
            singleProduct
        } else {
            NewMainClient.OldClient
        }
    }
}

/**
 * Lets callers test the result without matching on the sealed type themselves.
 */
internal val NewMainClient.isNewClient: Boolean
    get() = this is NewMainClient.NewClientProduct

private fun PortfolioProductV2.PortfolioFundV2.toNew(
    quotationDate: LocalDate?,
) = NewMainClient.NewClientProduct(
    specProductId = specProductId,
    displayName = displayName,
    coloredImage = coloredImage,
    status = status,
    indicators = indicators,
    type = EnlargedType.PifUsual,
    quotationDate = quotationDate,
)

/**
 * Contracts map to DuUsual with du = true, and IIS accounts map to du = false; funds always map to
 * PifUsual.
 */
private fun PortfolioProductV2.PortfolioContractV2.toNew(
    quotationDate: LocalDate?,
) = NewMainClient.NewClientProduct(
    specProductId = specProductId,
    displayName = displayName,
    coloredImage = coloredImage,
    status = status,
    indicators = indicators,
    type = EnlargedType.DuUsual(du = true),
    quotationDate = quotationDate,
)

/**
 * IIS indicators are picked in RUB through getIndicatorBy, while funds and contracts pass their
 * indicators through unchanged.
 */
private fun PortfolioIis.toNew(
    quotationDate: LocalDate?,
) = NewMainClient.NewClientProduct(
    specProductId = specProductId,
    displayName = displayName,
    coloredImage = coloredImage,
    status = status,
    indicators = getIndicatorBy(Currency.RUB),
    type = EnlargedType.DuUsual(du = false),
    quotationDate = quotationDate,
)
