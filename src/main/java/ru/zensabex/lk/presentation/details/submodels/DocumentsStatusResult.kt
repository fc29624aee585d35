/*
 * Handles a successful documents status check by either running the caller's callback or sending
 * an invalid passport promo. A failed result does nothing here.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.core.domain.model.user.DocumentsStatus
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3
import ru.zensabex.lk.presentation.promo.Promo

/** Documents status check result */
internal fun ClientProductOtherViewModelV3.onDocumentsStatusResult(
    result: Result<DocumentsStatus>,
    onInvalidPassport: () -> Unit
) {
    if (result.isSuccess) {
        val status = result.getOrThrow()

        // The callback runs when hasValidPassport is true. Otherwise the promo carries
        // status.message.
        if (status.hasValidPassport) {
            onInvalidPassport()
        } else
        // Отображаем сообщение о действительности паспорта
            send(ProductDetailViewEventV3.OtherEvents.ShowPromo(Promo.InvalidPassport(status.message)))
    }
}
