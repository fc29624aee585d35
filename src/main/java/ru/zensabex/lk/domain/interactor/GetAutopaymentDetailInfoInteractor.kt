/*
 * Decides whether the autopayment offer should be shown for a product, returning true only when
 * every check passes. The checks run in a fixed order and stop at the first failure: a build flag,
 * a per-product flag in the bottom sheet repository, the AUTOPAYMENTS_WRITE scope, the product's
 * autopayment support, and finally whether an autopayment already exists for that product. The
 * cheap synchronous checks run before the suspending calls to the product and autopayment sources.
 */
package ru.zensabex.lk.domain.interactor

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.presentation.operations_final.domain.AutopaymentBottomSheetRepository

/**
 * Each dependency defaults to a Koin lookup, so callers can build the class with no arguments,
 * while tests can pass their own instances.
 */
class GetAutopaymentDetailInfoInteractor(
    private val autopaymentsRepository: AutopaymentsRepository = get(AutopaymentsRepository::class.java),
    private val scopeStrategy: ScopeStrategy = get(ScopeStrategy::class.java),
    private val getProductInfoInteractor: GetProductInfoInteractor = get(GetProductInfoInteractor::class.java),
    private val autopaymentBottomSheetRepository: AutopaymentBottomSheetRepository = get(AutopaymentBottomSheetRepository::class.java),
    private val buildInfo: BuildInfo = get(BuildInfo::class.java),
) {

    suspend operator fun invoke(id: ProductId, specProductId: SpecProductId): Boolean {
        if (!buildInfo.showAnnoyingPromo) return false
        if (autopaymentBottomSheetRepository.isDialogShown(id)) return false
        if (checkScopeAvailable().not()) return false
        if (checkAutopaymentProductAvailable(specProductId).not()) return false
        if (checkAutopaymentAlreadyCreated(specProductId)) return false
        return true
    }

    private fun checkScopeAvailable(): Boolean {
        return scopeStrategy.scopeIsAvailable(ScopeType.AUTOPAYMENTS_WRITE)
    }

    private suspend fun checkAutopaymentProductAvailable(id: SpecProductId): Boolean {
        return getProductInfoInteractor(id).isAutopaymentAvailable
    }

    private suspend fun checkAutopaymentAlreadyCreated(id: SpecProductId): Boolean {
        // If loading the autopayments throws or yields null, the result is treated as "none
        // created", so the offer can still be shown.
        val autopayments = runCatching { autopaymentsRepository.getAutopayments() }.getOrNull() ?: return false
        return autopayments.any { it.specProductId == id }
    }

}
