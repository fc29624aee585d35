/*
 * Decides whether a product has anything to show in its client details tab. Strategies are always
 * true. Any other id triggers two sequential dashboard requests for the same fund id: fund info,
 * then fund structure.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository

class GetClientDetailsTabActiveInteractor(
    private val dashboardRepository: DashboardRepository,
) {

    suspend operator fun invoke(specProductId: SpecProductId): Boolean {
        return when {
            // Strategies return true at once, with no repository call.
            specProductId.isStrategy -> true
            else -> {
                val fundData = dashboardRepository.getFundInfo(fundId = specProductId.requireFundId.value)
                val fundStructure = dashboardRepository.getFundStructure(id = specProductId.requireFundId.value)
                when {
                    // False only when both chart flags are off and the structure list is empty.
                    // For example, both flags false plus one structure entry still gives true.
                    !fundData.showFundChart && !fundData.showMoneyChart && fundStructure.isEmpty() -> false
                    else -> true
                }
            }
        }
    }
}
