/*
 * Converts a serialized response listing strategy advertisements into the domain
 * AvailableToExchangeStrategies model. Every field defaults to null, so a response missing any key
 * still deserializes and converts.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.products.ShortAdsProductDto
import ru.zensabex.lk.exchange.domain.model.AvailabilityStatus
import ru.zensabex.lk.exchange.domain.model.AvailableToExchangeStrategies

@Serializable
class AvailableToExchangeStrategiesDto(
	@SerialName("strategyAdvertisements")
	val strategies: List<ShortAdsProductDto>? = null,
	val code: String? = null,
	val message: String? = null
) : Dto<AvailableToExchangeStrategies> {

	/**
	 * The strategies list goes through safeConvertList, code becomes a status through
	 * AvailabilityStatus.of, and message passes through unchanged.
	 */
	override fun convert(): AvailableToExchangeStrategies {
		return AvailableToExchangeStrategies(
			strategies = safeConvertList(strategies),
			status = AvailabilityStatus.of(code),
			message = message
		)
	}
}
