/*
 * Deserializes a success-fee payload of money amounts, a tariff and a gain, and maps it to
 * SuccessFee. value and gain go through getNotNull, rate and valueCur stay nullable, and tariff
 * goes through orZero.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.commission.SuccessFee
import ru.zensabex.core.utils.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull

@Serializable
class SuccessFeeDto : Dto<SuccessFee> {

    private var value: MoneyDto? = null

    private var tariff: Double? = null

    private var rate: MoneyDto? = null

    private var valueCur: MoneyDto? = null

    private var gain: GainDto? = null

    override fun convert(): SuccessFee {
        // Arguments are positional, and rate comes before tariff here, unlike the field order
        // above.
        return SuccessFee(
            value.getNotNull("SuccessFeeDto/value").convert(),
            rate?.convert(),
            tariff.orZero(),
            valueCur?.convert(),
            gain.getNotNull("SuccessFeeDto/gain").convert(),
        )
    }
}
