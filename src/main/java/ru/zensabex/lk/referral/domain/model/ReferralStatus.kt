/*
 * Serializable bundle of referral, inviter and product data kept together.
 */
package ru.zensabex.lk.referral.domain.model

import java.io.Serializable

data class ReferralStatus(

    val referralInfo: ReferralInfo,

    val inviterInfo: InviterInfo,

    val referralProduct: ReferralProduct,

) : Serializable
