/*
 * Holds a nullable list of filter entries for kotlinx.serialization encoding and decoding.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FilterOffersPostOpenDto (
    val filters: List<FilterOffersPostArrayOpenDto>?,
)
