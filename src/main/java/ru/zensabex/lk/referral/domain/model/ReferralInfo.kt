/*
 * Serializable referral state: the referral flag, optional expiry days, cashback tiers, and
 * optional info and gift statuses.
 */
package ru.zensabex.lk.referral.domain.model

import java.io.Serializable

data class ReferralInfo(
    val referral: Boolean,
    val daysToReferralExpire: Int?,
    val cashbackIntervals: List<ReferralCashbackIntervals>,
    val referralInfoStatus: ReferralInfoStatus?,
    val giftStatus: ReferalGiftStatus?,
) : Serializable
