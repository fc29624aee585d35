/*
 * Turns the serialized filters response into the domain filters object; the regular filter list is
 * converted as a whole.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilters
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class AlfaWealthFiltersDto : Dto<AlfaWealthFilters> {
    private var filters: List<AlfaWealthFilterDto>? = null
    private var fastFilters: List<AlfaWealthFilterDto>? = null

    /**
     * Only the first fast filter is kept, and any others are dropped; if fastFilters is null or
     * empty, fastFilter is null.
     */
    override fun convert() = AlfaWealthFilters(
        filters = filters.safeConvertList(),
        fastFilter = fastFilters?.firstOrNull()?.convert(),
    )
}
