/*
 * Creates a purchase request by passing the signature and the action's identifier to
 * PurchaseRepository, and wraps the returned request in a ClientSignProductResult.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.domain.repository.PurchaseRepository

class ClientSignProductInteractor(
    private val purchaseRepository: PurchaseRepository
) {
    suspend operator fun invoke(action: SecureAction.ClientSignProduct, signature: String): OtpResult.ClientSignProductResult =
        OtpResult.ClientSignProductResult(purchaseRepository.createPurchaseRequest(signature, action.identifier))
}
