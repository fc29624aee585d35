/*
 * Serializable response bundling referral, inviter and product objects with a FAQ list that may be
 * null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class ReferralStatusResponseOpenDto(
    val referralInfo: ReferralInfoOpenDto,
    val inviterInfo: InviterInfoOpenDto,
    val referralProduct: ReferralProductOpenDto,
    val faqs: List<FaqOpenDto>?,
)
