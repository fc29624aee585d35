/*
 * Describes the two screen events for a group detail view: opening one offer's detail with its id,
 * position and owning group, or showing the filters sheet with prepared arguments.
 */
package ru.zensabex.alfa_wealth.presentation.group_detail

import ru.zensabex.alfa_wealth.presentation.filters.AlfaWealthFiltersBottomSheetArgs
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition

sealed class AlfaWealthGroupEvent {
    class ShowOfferDetail(
        val offerId: Long,
        val position: AlfaWealthOfferPosition,
        val groupId: Long,
        val groupName: String?,
    ) : AlfaWealthGroupEvent()

    class ShowFilters(val args: AlfaWealthFiltersBottomSheetArgs) : AlfaWealthGroupEvent()
}
