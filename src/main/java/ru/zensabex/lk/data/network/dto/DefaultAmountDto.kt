/*
 * Deserializes a payload carrying an optional defaultPrice and converts it into the domain Money
 * type through the Dto contract.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.orZero
import ru.zensabex.data.Dto

@Serializable
class DefaultAmountDto : Dto<Money> {

    @SerialName("defaultPrice")
    val defaultPrice: Double? = null

    override fun convert(): Money {
        // A missing defaultPrice is not treated as an error here; it goes through orZero instead
        // of getNotNull.
        return Money(
            amount = defaultPrice.orZero()
        )
    }
}
