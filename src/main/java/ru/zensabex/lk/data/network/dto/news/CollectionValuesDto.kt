/*
 * Decodes a collection's minimum and recommended values and copies both, still nullable, into the
 * domain CollectionValues.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.CollectionValues
import ru.zensabex.data.Dto

/**
 * Both fields default to null, so absent keys still decode.
 */
@Serializable
class CollectionValuesDto(
    private val minRecommendedValue: Double? = null,
    private val recommendedValue: Double? = null,
) : Dto<CollectionValues> {
    override fun convert(): CollectionValues {
        return CollectionValues(
            minRecommendedValue = minRecommendedValue,
            recommendedValue = recommendedValue,
        )
    }
}
