/*
 * Holds the optional identifiers attached to analytics events; each defaults to null.
 */
package ru.zensabex.data.analytics

import ru.zensabex.core.domain.model.user.InvestorId

data class AnalyticIds(
    val investorId: InvestorId? = null,
    val crmId: String? = null,
    val appsflyerId: String? = null,
    val businessSegment: String? = null,
)
