/*
 * Serializable pair of a value and its description; both are nullable, so either may be missing.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PaymentPeriodOpenDto(

    val value: String?,

    val description: String?,

)
