/*
 * Returns purchase data for interval funds, or null for strategies and for funds not of the
 * PifInterval type. If no repository is passed in, one is resolved from Koin.
 */
package ru.zensabex.lk.domain.interactor.showcase

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository

class GetClientIntervalBlockInteractor(
    private val dashboardRepository: DashboardRepository = KoinJavaComponent.get(DashboardRepository::class.java),
) {
    suspend operator fun invoke(id: SpecProductId): FundIntervalData? {
        if (id.isStrategy) return null

        val fundInfo = dashboardRepository.getFundInfo(id.requireFundId.value)

        val isFundInterval = fundInfo.type == EnlargedType.PifInterval
        if (!isFundInterval) return null

        // The period start is kept only while purchase is unavailable; it is null when buying is
        // open or no period exists.
        val purchaseDate = fundInfo.fund.purchasePeriod?.from?.takeIf {
            !fundInfo.isPurchaseAvailable
        }
        return FundIntervalData(purchaseDate)
    }
}
