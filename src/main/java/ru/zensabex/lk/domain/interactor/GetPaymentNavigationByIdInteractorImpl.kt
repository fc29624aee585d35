/*
 * Resolves payment navigation for a product id by loading the full ad product and passing it,
 * wrapped as a PresignProduct, to the shared navigation interactor.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.interactor.GetPaymentNavigationByIdInteractor
import ru.zensabex.core.domain.interactor.PaymentNavigation
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.repository.AdsRepository

public class GetPaymentNavigationByIdInteractorImpl(
    private val adsRepository: AdsRepository,
    private val getPaymentNavigationInteractor: GetPaymentNavigationInteractor
) : GetPaymentNavigationByIdInteractor {

    /**
     * Any failure from the repository load propagates to the caller unchanged.
     */
    override suspend operator fun invoke(id: ProductId): PaymentNavigation {
        val product = adsRepository.getFullAdsProduct(id)
        return getPaymentNavigationInteractor(PresignProduct(product))
    }
}
