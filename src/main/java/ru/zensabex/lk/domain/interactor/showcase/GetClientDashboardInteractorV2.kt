/*
 * Gathers everything the client dashboard needs into one ClientDashboardResult through sequential
 * repository calls, so any failing call stops the rest. The saved filter's period drives the
 * dashboard, recommendation and blocked-product requests. The dashboard's currencies are written
 * back to the filter repository before recommendations are requested. Strategy ids from open and
 * blocked contracts and IIS accounts are pooled into one list and checked for duplicates.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.portfolio.PortfolioRecommendation
import ru.zensabex.core.domain.model.portfolio_v2.BlockedDashboard
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.RecommendProductsRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.core.utils.getDuplicatedElements
import ru.zensabex.lk.referral.domain.intetactor.ShowReferralProductInteractor
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetClientDashboardInteractorV2(
    private val filterRepository: FilterRepository,
    private val portfolioRepository: DashboardRepository,
    private val specialConfigRepository: SpecialConfigRepository,
    private val recommendProductsRepository: RecommendProductsRepository,
    private val toggler: FeatureToggler,
    private val showReferralProductInteractor: ShowReferralProductInteractor,
) {

    suspend operator fun invoke(): ClientDashboardResult {
        val filter = filterRepository.getFilter()

        val dashboard = portfolioRepository.getClientDashboardV2(filter.period)
        // This write happens on every call, right after the dashboard for the current period has
        // loaded.
        filterRepository.setDisplayCurrencies(dashboard.currencies)

        // Recommendations are requested only when the feature flag is on and the user has not
        // hidden them; otherwise an empty default PortfolioRecommendation is used, so this value
        // is never null.
        val recommendation = if (toggler.isEnabled(Feature.PORTFOLIO_RECOMMENDATION) &&
            !recommendProductsRepository.isHiddenRecommendProducts()
        ) {
            portfolioRepository.getRecommendations(filter.period)
        } else {
            PortfolioRecommendation()
        }

        val blockedProducts = portfolioRepository.getBlockedProducts(filter.period)
        val specialConfig = specialConfigRepository.getSpecialConfig()
        // All four id sources are joined before the duplicate check, so an id shared by an open
        // contract and a blocked IIS is checked as well.
        val duplicatedDu = getAllV2Dus(dashboard, blockedProducts).getDuplicatedElements()
        val referralProduct = showReferralProductInteractor.invoke()

        return ClientDashboardResult(
            filter = filter,
            dashboard = dashboard,
            specialConfig = specialConfig,
            recommendations = recommendation,
            blocked = blockedProducts,
            duplicatedStrategies = duplicatedDu,
            referralGiftStatus = referralProduct,
        )
    }

    /**
     * IIS entries without a strategy id are dropped by mapNotNull; a null blocked dashboard, or a
     * null list inside it, adds nothing because of orEmpty.
     */
    private fun getAllV2Dus(dashboard: ClientDashboardV2, blocked: BlockedDashboard?) =
        dashboard.contracts.contracts.map { it.strategyId } +
            dashboard.iiss.iis.mapNotNull { it.strategyId } +
            blocked?.contracts?.map { it.strategyId }.orEmpty() +
            blocked?.iis?.mapNotNull { it.strategyId }.orEmpty()
}
