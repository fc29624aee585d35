/*
 * Deserializes a payment period and converts it to the domain type.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.PaymentPeriod
import ru.zensabex.data.Dto

@Serializable
internal class PaymentPeriodDto : Dto<PaymentPeriod?> {
    private var value: String? = null
    private var description: String? = null

    override fun convert(): PaymentPeriod? {
        // The elvis return exits convert with null before any PaymentPeriod is built when value is
        // missing; a missing description is passed through as null.
        return PaymentPeriod(
            value = value ?: return null,
            description = description
        )
    }
}
