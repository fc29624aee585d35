package ru.zensabex.core.domain.model.autopayment

import java.io.Serializable

/** Информация об автоплатеже */
data class AutopaymentPeriod(
    /** Период автоплатежа */
    val frequency: AutopaymentFrequency,
    /** День списания автоплатежа */
    val frequencyDay: Int
) : Serializable
