package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class Indicators(
    val netAssetValue: Money,                   // абсолютная стоимость активов в компании, размер ЧА
    val gain: Money,                            // абсолютная доходность
    val yieldValue: Double,                     // относительная доходность
    val currencyGroups: List<Indicators>        // для суммарного случая содержит данные по каждой валюте отдельно
) : Serializable {
    val currency = netAssetValue.currency
    /**
     * A zero yield counts as not growing.
     */
    val isGrowing = yieldValue > 0

    /**
     * Returns the group with a matching currency; a null currency or no match gives back this
     * object itself.
     */
    fun getOrThis(currency: Currency?): Indicators {
        return currencyGroups.firstOrNull { currency != null && it.currency == currency } ?: this
    }
}

/**
 * The result always has empty currencyGroups, so per-currency data is dropped.
 */
operator fun Indicators.minus(other: Indicators) = Indicators(
    netAssetValue = netAssetValue - other.netAssetValue,
    gain = gain - other.gain,
    yieldValue = yieldValue - other.yieldValue,
    currencyGroups = emptyList()
)
