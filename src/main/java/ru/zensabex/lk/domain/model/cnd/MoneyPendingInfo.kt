/*
 * Serializable notice with a title and body text, tied to a fund.
 */
package ru.zensabex.lk.domain.model.cnd

import java.io.Serializable

import ru.zensabex.core.domain.model.product.FundId

class MoneyPendingInfo(
    val title: String,
    val body: String,
    val fundId: FundId
) : Serializable
