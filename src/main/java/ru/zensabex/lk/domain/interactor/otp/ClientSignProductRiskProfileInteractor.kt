/*
 * Signs a product chosen under the client's risk profile, passing the questionnaire id along, and
 * wraps the first returned request in a ClientSignProductResult.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.domain.repository.PurchaseRepository

class ClientSignProductRiskProfileInteractor(
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * The single product is sent with a null amount. Only the first map value is read, and an
     * empty map would make first() throw.
     */
    suspend operator fun invoke(action: SecureAction.ClientSignProductForRiskProfile, signature: String): OtpResult.ClientSignProductResult =
        purchaseRepository.signProducts(
            signature = signature,
            products = listOf(action.ads.identifier to null),
            questionnaireId = action.questionnaireId
        ).let { map ->
            OtpResult.ClientSignProductResult(request = map.values.first())
        }
}
