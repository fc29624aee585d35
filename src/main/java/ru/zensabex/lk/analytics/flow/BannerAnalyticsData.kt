/*
 * Holds the id, title, text and optional type of a banner for analytics; the secondary
 * constructors copy these from a Proposal or a PurchaseBanner and always leave type null.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.PurchaseBanner

class BannerAnalyticsData(
    val id: String,
    val title: String,
    val text: String,
    val type: String? = null,
) {
    constructor(proposal: Proposal) : this(
        id = proposal.proposalId.id,
        title = proposal.headline,
        text = proposal.preview,
        type = null
    )

    constructor(banner: PurchaseBanner) : this(
        id = banner.id.toString(),
        title = banner.title,
        text = banner.description,
        type = null
    )
}
