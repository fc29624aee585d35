package ru.zensabex.lk.exchange.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ShortAdsProduct

/**
 * @param message причина недоступности обмена
 */
data class AvailableToExchangeStrategies(
    val strategies: List<ShortAdsProduct>,
    val status: AvailabilityStatus,
    val message: String?,
) : Serializable
