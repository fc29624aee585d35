/*
 * Keeps the current analytic ids in memory and pushes them to the transport when an update changes
 * them. Callers pass only the ids they know, and updateIds fills the rest from the stored value,
 * so a null argument never clears a field.
 */
package ru.zensabex.data.analytics

import ru.zensabex.core.domain.model.user.InvestorId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class AnalyticIdsProvider(
    private val transport: AnalyticsTransport,
) {
    var analyticIds: AnalyticIds = AnalyticIds()

    val investorId: InvestorId? get() = analyticIds.investorId

    /**
     * An unset crm id reads as an empty string rather than null.
     */
    val crmId: String get() = analyticIds.crmId.orEmpty()

    val appsflyerId: String get() = analyticIds.appsflyerId.orEmpty()

    fun updateIds(
        investorId: InvestorId? = null,
        crmId: String? = null,
        appsflyerId: String? = null,
        businessSegment: String? = null,
    ) {
        val newIds = analyticIds.copy(
            investorId = investorId ?: analyticIds.investorId,
            crmId = crmId ?: analyticIds.crmId,
            appsflyerId = appsflyerId ?: analyticIds.appsflyerId,
            businessSegment = businessSegment ?: analyticIds.businessSegment,
        )
        // Data-class equality compares all four fields, so repeating known ids does not notify the
        // transport again.
        if (newIds != analyticIds) {
            analyticIds = newIds
            transport.onAnalyticIdsUpdated(analyticIds)
        }
    }
}
