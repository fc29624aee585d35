/*
 * Serializable referral state: a required referral flag plus nullable referral status, gift
 * status, days until expiry and cashback intervals, so absent values decode as null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ReferralInfoOpenDto(
    val referral: Boolean,
    val referralStatus: ReferralStatus?,
    val giftStatus: GiftStatus?,
    val daysToReferralExpire: Long?,
    val cashbackIntervals: List<CashbackIntervalsOpenDto>?
) {
    @Serializable
    enum class GiftStatus(val value: String) {
        PAYMENT_WAITING("PAYMENT_WAITING"),
        GIFT_WAITING("GIFT_WAITING"),
        PAID("PAID")
    }

    @Serializable
    enum class ReferralStatus(val value: String) {
        referral_month_1("referral_month_1"),
        referral_month_4("referral_month_4"),
        referral("referral")
    }
}
