/*
 * Serializable subscription snapshot holding two flags, an optional subscription and a contract
 * list, whose element types must also be serializable.
 */
package ru.zensabex.data.pro_notice.domain.model

import java.io.Serializable

data class ProNoticeSubscriptionInfo(
    val subscribed: Boolean,
    val hasTrialPeriod: Boolean,
    val subscription: ProNoticeSubscription?,
    val contracts: List<ProNoticeContract>,
) : Serializable
