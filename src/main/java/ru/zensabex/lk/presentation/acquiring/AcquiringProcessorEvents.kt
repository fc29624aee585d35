/*
 * Closed set of events the acquiring fragment reacts to: open a link outside the app, report
 * success or error for an order, or close the screen.
 */
package ru.zensabex.lk.presentation.acquiring

import ru.zensabex.core.domain.model.payment.OrderId
import android.net.Uri

sealed class AcquiringProcessorEvents<T, R> {
    class OpenUrlExternal<T, R>(val uri: Uri) : AcquiringProcessorEvents<T, R>()

    class Success<T, R>(val orderId: OrderId, val data: T, val res: R) : AcquiringProcessorEvents<T, R>()
    class Error<T, R>(val orderId: OrderId, val data: T) : AcquiringProcessorEvents<T, R>()
    /**
     * Carries no data; the fragment answers it by calling onBack.
     */
    class Close<T, R> : AcquiringProcessorEvents<T, R>()
}
