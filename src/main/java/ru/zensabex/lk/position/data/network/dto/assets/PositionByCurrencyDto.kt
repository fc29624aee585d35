/*
 * Turns a per-currency position record from JSON, where every field may be absent, into the domain
 * PositionByCurrency. The currency string goes through getNotNull. Each amount becomes Money in
 * that same currency through a private extension, and a missing yield becomes zero.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.assets.PositionByCurrency

@Serializable
class PositionByCurrencyDto(
    private val currency: String? = null,
    private val purchaseAmount: Double? = null,
    private val purchasePrice: Double? = null,
    private val currentAmount: Double? = null,
    private val currentPrice: Double? = null,
    private val gain: Double? = null,
    @SerialName("yield") private val yieldValue: Double? = null,
) : Dto<PositionByCurrency> {
    override fun convert(): PositionByCurrency {
        return PositionByCurrency(
            currency = currency?.let(::Currency).getNotNull("PositionByCurrencyDto", "currency"),
            purchaseAmount = purchaseAmount.toMoney(),
            purchasePrice = purchasePrice.toMoney(),
            currentAmount = currentAmount.toMoney(),
            currentPrice = currentPrice.toMoney(),
            gainMoney = gain.toMoney(),
            yieldValue = yieldValue.orZero(),
        )
    }

    // Null when either the currency or the amount is missing
    private fun Double?.toMoney(): Money? {
        // Currency is rebuilt from the string on each call. A missing currency makes every Money
        // field null here rather than stopping conversion.
        val moneyCurrency = currency?.let(::Currency) ?: return null
        return this?.let { Money(it, moneyCurrency) }
    }
}
