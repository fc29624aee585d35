/*
 * Serializable autopayment schedule that converts into the domain AutopaymentPeriod, mapping the
 * period string to a frequency and filling in a default payment day.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.Dto

@Serializable
class AutopaymentPeriodsDto(
    val paymentDay: Int? = null,
    val period: String? = null
) : Dto<AutopaymentPeriod> {

    /**
     * A null paymentDay becomes day 1, while a null or unrecognised period makes the conversion
     * throw.
     */
    override fun convert(): AutopaymentPeriod = AutopaymentPeriod(
        frequency = period.toAutopayFrequency(),
        frequencyDay = paymentDay ?: 1
    )

    /**
     * Matching is exact and case-sensitive, so "month" or null fails here and throws
     * ConvertDtoException.
     */
    private fun String?.toAutopayFrequency(): AutopaymentFrequency = when (this) {
        "DAY" -> AutopaymentFrequency.DAY
        "WEEK" -> AutopaymentFrequency.WEEK
        "MONTH" -> AutopaymentFrequency.MONTH
        "TWO_MONTH" -> AutopaymentFrequency.TWO_MONTH
        "THREE_MONTH" -> AutopaymentFrequency.THREE_MONTH
        else -> throw ConvertDtoException("unknown period $period")
    }
}
