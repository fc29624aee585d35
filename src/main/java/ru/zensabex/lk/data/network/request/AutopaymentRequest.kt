/*
 * Builds the serializable request body for an autopayment, and maps a Money value into the amount
 * object that the body carries.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Money

@Serializable
class AutopaymentRequest(
    private val contractId: Long?,
    private val fundRequestId: Long?,
    private val paymentDay: Int? = null,
    private val bindingId: String,
    private val amount: AutopaymentAmountRequest,
    private val period: String? = null,
    private val autopaymentId: Long? = null,
    private val periods: List<AutopaymentPeriodsDto>? = null,
)

/**
 * Copies the amount unchanged and sends the currency as its code rather than as the currency
 * object.
 */
fun Money.toAutopaymentAmountRequest() = AutopaymentAmountRequest(
    amount = amount,
    currency = currency.code,
)
