package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

/**
 * Показатели по активам [netAssetValue] и [gain] абсолютной и относительной [yieldValue] доходности,
 * а также оценка [revenueNetAssetValue] размера средств на счетах по операциям продажи активов
 */
data class IndicatorsWithRevenue(
    val netAssetValue: Money,
    val gain: Money,
    val yieldValue: Double,
    val revenueNetAssetValue: Money?
) : Serializable
