/*
 * Serializable data for an inviter: message link, cashback tiers and registered-friend count.
 */
package ru.zensabex.lk.referral.domain.model

import java.io.Serializable

data class InviterInfo(
    val messageUrl: String,
    val cashbackIntervals: List<ReferralCashbackIntervals>,
    val friendsRegistered: Int,
) : Serializable
