/*
 * One serializable cashback tier: a sum range, a step and a cashback amount.
 */
package ru.zensabex.lk.referral.domain.model

import java.io.Serializable

data class ReferralCashbackIntervals(
    val id: Long,
    val name: String,
    val sumFrom: Long,
    val sumTo: Long,
    val step: Long,
    val cashbackAmount: Long,
) : Serializable
