/*
 * Reports opening, applying and cancelling the sorting sheet. isAuth chooses between the
 * af_cabinet_ event names and the unprefixed ones. On apply, the chosen field and direction are
 * sent as short numeric codes rather than enum names. The class keeps no state between calls.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.showcase.SortingName
import ru.zensabex.core.domain.model.showcase.SortingType
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class SortingAnalyticsFlow(
    private val transport: AnalyticsTransport,
) {

    fun onShowSorting(isAuth: Boolean) {
        val event = if (isAuth) {
            "af_cabinet_list_sort_show"
        } else {
            "af_list_sort_show"
        }
        transport.send(event = event)
    }

    fun onSortingApply(
        isAuth: Boolean,
        sortingName: SortingName,
        sortingType: SortingType,
    ) {
        val event = if (isAuth) {
            "af_cabinet_list_sort_apply"
        } else {
            "af_list_sort_apply"
        }
        transport.send(
            event = event,
            "af_sort_type" to getSortingName(sortingName),
            "is_desc" to getSortingType(sortingType),
        )
    }

    fun onSortingCancel(isAuth: Boolean) {
        val event = if (isAuth) {
            "af_cabinet_list_sort_cancel"
        } else {
            "af_list_sort_cancel"
        }
        transport.send(event = event)
    }

    /**
     * Maps each sorting field to the code sent as af_sort_type: YIELD "1", AMOUNT "2", RISK "3".
     */
    private fun getSortingName(sortingName: SortingName) = when (sortingName) {
        SortingName.YIELD -> "1"
        SortingName.AMOUNT -> "2"
        SortingName.RISK -> "3"
    }

    /**
     * The is_desc flag is "1" for DESCENDING and "0" for ASCENDING.
     */
    private fun getSortingType(sortingType: SortingType) = when (sortingType) {
        SortingType.ASCENDING -> "0"
        SortingType.DESCENDING -> "1"
    }

}
