/*
 * Maps each autopayment frequency to the fixed lowercase text sent in analytics parameters, for
 * example TWO_MONTH becomes "2month".
 */
package ru.zensabex.lk.analytics

import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency

internal interface AutopaymentAnalytics {
    fun AutopaymentFrequency.toAnalyticsStr() = when (this) {
        AutopaymentFrequency.DAY -> "day"
        AutopaymentFrequency.WEEK -> "week"
        AutopaymentFrequency.MONTH -> "month"
        AutopaymentFrequency.TWO_MONTH -> "2month"
        AutopaymentFrequency.THREE_MONTH -> "3month"
    }
}
