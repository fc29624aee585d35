/*
 * Serializable pair of optional values: a minimum recommended value and a recommended value.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

data class CollectionValues(
    val minRecommendedValue: Double?,
    val recommendedValue: Double?,
) : Serializable
