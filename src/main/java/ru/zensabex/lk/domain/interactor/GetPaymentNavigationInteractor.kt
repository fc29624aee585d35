/*
 * Decides whether paying for a presign product should top up a holding the user already has or
 * start a new purchase. It first looks the product id up in the day dashboard. If the product is
 * found, the purchase operation type picks a Replenish navigation. Otherwise, or for any other
 * operation type, control goes to getBuyNavigation, which asks the fund document repository
 * whether documents are needed.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.interactor.PaymentNavigation
import ru.zensabex.core.domain.model.payment.PurchaseOperation
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.payment.GetPurchaseOperation

class GetPaymentNavigationInteractor(
    private val getPurchaseOperation: GetPurchaseOperation,
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
    private val fundDocumentRepository: FundDocumentRepository,
) {

    suspend operator fun invoke(product: PresignProduct): PaymentNavigation {
        val existingProduct = getDayDashboardInteractor().findProductOrNull(
            productId = product.id
        )

        return if (existingProduct != null) {
            // Only ReplenishContract passes its purchase request along; ReplenishFund replenishes
            // with the short product alone. Any other operation type ends in a buy, even when the
            // product is already on the dashboard.
            when (val operation = getPurchaseOperation(product)) {
                is PurchaseOperation.ReplenishContract -> PaymentNavigation.Replenish(
                    shortProduct = existingProduct.shortProduct,
                    purchaseRequest = operation.request
                )

                is PurchaseOperation.ReplenishFund -> PaymentNavigation.Replenish(
                    shortProduct = existingProduct.shortProduct
                )

                else -> return getBuyNavigation(
                    product = product
                )
            }
        } else {
            getBuyNavigation(
                product = product
            )
        }
    }

    private suspend fun getBuyNavigation(product: PresignProduct): PaymentNavigation.Buy {
        // The same product id is checked for replenishment documents, and that result becomes
        // passportRequired on the buy navigation.
        val isDocumentsRequired = fundDocumentRepository.isDocumentsRequiredForReplenishById(
            id = product.id,
        )

        return PaymentNavigation.Buy(
            product = product,
            passportRequired = isDocumentsRequired
        )
    }
}
