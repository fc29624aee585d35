/*
 * Builds the domain ShortAutopayment from a serialized record, passing both fields through
 * getNotNull first.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.autopayments.domain.model.ShortAutopayment
import ru.zensabex.data.dto.MoneyDto

@Serializable
class ShortAutopaymentDto(

    val amount: MoneyDto? = null,

    val autopaymentId: Long? = null

) : Dto<ShortAutopayment> {

    /**
     * The amount is unwrapped first and only then converted by MoneyDto's own convert.
     */
    override fun convert() = ShortAutopayment(
        amount = getNotNull(amount, "ShortAutopaymentDto", "amount").convert(),

        autopaymentId = getNotNull(autopaymentId, "ShortAutopaymentDto", "autopaymentId")
    )

}
