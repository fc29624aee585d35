package ru.zensabex.core.domain.model.autopayment

/**
 * Periodicity of the autopayment
 */
enum class AutopaymentFrequency {
    /**
     * Reordering constants changes their ordinals and natural ordering.
     */
    DAY,
    WEEK,
    MONTH,
    TWO_MONTH,
    THREE_MONTH
}
