package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

/**
 * Private properties are still serialized; null defaults are left out unless the encoder enables
 * encodeDefaults.
 */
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
