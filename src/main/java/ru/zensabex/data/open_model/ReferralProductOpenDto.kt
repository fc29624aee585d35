/*
 * Serializable referral product keyed by strategy id, with mobileName and a portfolio-membership
 * flag.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ReferralProductOpenDto(
    val strategyId: Long,
    val mobileName: String,
    val referralProductInPortfolio: Boolean
)
