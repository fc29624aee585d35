/*
 * Returns tax deduction details for a contract, or null when the tax deduction feature is off or
 * when the contract's strategy type is not marked isIis.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.main_screen.GetDeductionInfoInteractor
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetProductDeductionInfoInteractor(
    private val dashboardRepository: DashboardRepository,
    private val getDeductionInfoInteractor: GetDeductionInfoInteractor,
    private val featureToggler: FeatureToggler,
) {
    suspend operator fun invoke(id: Long): ProductDeductionInfo? {
        // The toggle is checked first, so no contract info request is made when the feature is
        // off.
        val taxDeductionEnabled = featureToggler.isEnabled(Feature.TAX_DEDUCTION)
        if (!taxDeductionEnabled) {
            return null
        }
        val contractInfo = dashboardRepository.getContractInfo(id)
        val isIis = contractInfo.strategy.type.isIis
        if (!isIis) {
            return null
        }
        // The deduction is looked up with the same id wrapped as a ContractId.
        return ProductDeductionInfo(
            deduction = getDeductionInfoInteractor(ContractId(id)),
            productName = contractInfo.shortProduct.displayName,
        )
    }
}
