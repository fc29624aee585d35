/*
 * Turns a successful DU exchange availability check into the matching bottom sheet or error
 * message. A failed result does nothing here.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.lk.exchange.domain.model.AvailabilityStatus
import ru.zensabex.lk.exchange.domain.model.AvailableToExchangeStrategies
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3

/** DU exchange availability check result */
internal fun ClientProductOtherViewModelV3.onDuExchangingResult(result: Result<AvailableToExchangeStrategies>) {
    if (result.isSuccess) {
        val res = result.getOrThrow()

        when (res.status) {
            AvailabilityStatus.AVAILABLE -> {
                // The exchange flow is notified before the confirm sheet is sent.
                productExchangeFlow.cabinetIisProcessingBottom()
                // отображать шит
                send(ProductDetailViewEventV3.OtherEvents.ShowDuExchangeConfirmBottomSheet)
            }

            AvailabilityStatus.YEAR_NOT_EXPIRED -> {
                send(ProductDetailViewEventV3.OtherEvents.ShowDuExchangeYearNotExpiredBottomSheet)
            }

            AvailabilityStatus.UNAVAILABLE -> {
                // An UNAVAILABLE status with a message shows that text. With a null message, the
                // generic error is shown instead.
                res.message?.let {
                    showErrorMessage(it)
                } ?: run {
                    showErrorMessage()
                }
            }

            else -> {
                // Остальные статусы игнорируются
            }
        }
    }
}
