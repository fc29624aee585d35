/*
 * Suspending, function-like contract that resolves a PresignProduct into a PurchaseOperation.
 */
package ru.zensabex.core.domain.payment

import ru.zensabex.core.domain.model.payment.PurchaseOperation
import ru.zensabex.core.domain.model.registration.PresignProduct

interface GetPurchaseOperation {
    suspend operator fun invoke(product: PresignProduct): PurchaseOperation
}
