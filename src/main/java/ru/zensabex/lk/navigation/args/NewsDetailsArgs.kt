/*
 * Bundles a news item id with optional purchase context in one Serializable object; every field
 * except newsId defaults to null.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.PositionType
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.payment.PurchaseSource

class NewsDetailsArgs(
    val newsId: Long,
    val positionType: PositionType? = null,
    val proposal: Proposal? = null,
    val certId: String? = null,
    val source: PurchaseSource? = null,
) : Serializable
