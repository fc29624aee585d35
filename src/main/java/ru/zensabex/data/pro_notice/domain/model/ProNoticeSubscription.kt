/*
 * Serializable subscription state that ties one tariff and its documents to an id; the Joda trial
 * end may be null.
 */
package ru.zensabex.data.pro_notice.domain.model

import java.io.Serializable
import org.joda.time.LocalDateTime

data class ProNoticeSubscription(
    val id: ProNoticeSubscriptionId,
    val trialPeriodEnd: LocalDateTime?,
    val tariff: ProNoticeTariff,
    val documents: List<ProNoticeDocument>,
) : Serializable
