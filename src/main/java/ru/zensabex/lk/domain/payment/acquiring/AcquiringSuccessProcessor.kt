/*
 * Declares one suspending step that runs after a successful acquiring payment and returns a result
 * of the implementer's type R.
 */
package ru.zensabex.lk.domain.payment.acquiring

import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money

interface AcquiringSuccessProcessor<R> {

    suspend fun process(paymentOrder: PaymentOrder, requestIdentifier: RequestIdentifier, amount: Money): R
}
