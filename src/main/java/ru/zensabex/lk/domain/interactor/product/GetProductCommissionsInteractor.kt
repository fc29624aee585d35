/*
 * Loads the commission operations for one contract over the period stored in the current filter,
 * and pairs them with whether the detailed commission feature is on, so callers get both the data
 * and a display flag from one call.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations
import ru.zensabex.lk.domain.repository.HistoryRepositoryV1
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetProductCommissionsInteractor(
    private val filterRepository: FilterRepository,
    private val historyRepository: HistoryRepositoryV1,
    private val featureToggler: FeatureToggler
) {

    suspend operator fun invoke(contractId: Long):Pair<List<CommissionGroupedOperations>, Boolean>{
        val period = filterRepository.getFilter().validPeriod
        val detailCommissionIsEnabled = featureToggler.isEnabled(Feature.DETAIL_COMMISSION)
        val commissionsList = historyRepository.getContractCommission(
            period = period,
            contractId = contractId
        )
        // The first value holds the commissions and the second holds the toggle state.
        return commissionsList to detailCommissionIsEnabled
    }


}
