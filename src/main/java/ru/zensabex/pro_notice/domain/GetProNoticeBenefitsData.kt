/*
 * Bundles trial availability, the tariff list and the subscription details into the single value
 * that GetProNoticeCommonInfo returns.
 */
package ru.zensabex.pro_notice.domain

import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionInfo
import ru.zensabex.data.pro_notice.domain.model.ProNoticeTariff

data class GetProNoticeBenefitsData(
    val hasTrialPeriod: Boolean,
    val tariffs: List<ProNoticeTariff>,
    val subscriptionInfo: ProNoticeSubscriptionInfo,
)
