@file:JvmName("IndicatorsKt")

package ru.zensabex.core.domain.model.portfolio

/**
 * The result always has empty currencyGroups, so per-currency data is dropped.
 */
operator fun Indicators.minus(other: Indicators) = Indicators(
    netAssetValue = netAssetValue - other.netAssetValue,
    gain = gain - other.gain,
    yieldValue = yieldValue - other.yieldValue,
    currencyGroups = emptyList()
)
