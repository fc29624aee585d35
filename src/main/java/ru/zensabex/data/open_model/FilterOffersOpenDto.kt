/*
 * Serializable holder of the filters and fastFilters lists, either of which may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class FilterOffersOpenDto(
    public val filters: List<FilterOffersArrayOpenDto>?,
    public val fastFilters: List<FilterOffersArrayOpenDto>?
)
