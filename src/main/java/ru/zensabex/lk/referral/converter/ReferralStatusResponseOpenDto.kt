/*
 * Converts the referral status network response into domain models, mapping each nested DTO
 * through its own private toModel extension. Missing optional numbers and lists get defaults or
 * stay null, and the two status enums are translated case by case with null passing through.
 */
package ru.zensabex.lk.referral.converter

import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.open_model.CashbackIntervalsOpenDto
import ru.zensabex.data.open_model.InviterInfoOpenDto
import ru.zensabex.data.open_model.ReferralInfoOpenDto
import ru.zensabex.data.open_model.ReferralProductOpenDto
import ru.zensabex.data.open_model.ReferralStatusResponseOpenDto
import ru.zensabex.lk.referral.domain.model.InviterInfo
import ru.zensabex.lk.referral.domain.model.ReferalGiftStatus
import ru.zensabex.lk.referral.domain.model.ReferralCashbackIntervals
import ru.zensabex.lk.referral.domain.model.ReferralInfo
import ru.zensabex.lk.referral.domain.model.ReferralInfoStatus
import ru.zensabex.lk.referral.domain.model.ReferralProduct
import ru.zensabex.lk.referral.domain.model.ReferralStatus

/**
 * The public entry point; the converters below it are private to this file.
 */
fun ReferralStatusResponseOpenDto.toModel() = ReferralStatus(
    referralInfo.toModel(),
    inviterInfo.toModel(),
    referralProduct.toModel()
)

private fun ReferralProductOpenDto.toModel() = ReferralProduct(
    StrategyId(this.strategyId),
    this.mobileName,
    this.referralProductInPortfolio
)

private fun InviterInfoOpenDto.toModel() = InviterInfo(
    this.messageUrl,
    this.cashbackIntervals.map { it.toModel() },
    this.friendsRegistered?.toInt() ?: 0
)

private fun ReferralInfoOpenDto.toModel() = ReferralInfo(
    this.referral,
    this.daysToReferralExpire?.toInt(),
    cashbackIntervals?.map { it.toModel() } ?: emptyList(),
    this.referralStatus.convertStatus(),
    this.giftStatus.convertGiftStatus()
)

private fun CashbackIntervalsOpenDto.toModel() = ReferralCashbackIntervals(
    this.id,
    this.name,
    this.sumFrom,
    this.sumTo,
    this.step,
    this.cashbackAmount
)

private fun ReferralInfoOpenDto.ReferralStatus?.convertStatus()
    = when(this) {
    null -> null
    ReferralInfoOpenDto.ReferralStatus.referral_month_1 -> ReferralInfoStatus.MONTH_1
    ReferralInfoOpenDto.ReferralStatus.referral_month_4 -> ReferralInfoStatus.MONTH_4
    ReferralInfoOpenDto.ReferralStatus.referral -> ReferralInfoStatus.REFFERAL
}

private fun ReferralInfoOpenDto.GiftStatus?.convertGiftStatus()
    =  when(this) {
    null -> null
    ReferralInfoOpenDto.GiftStatus.PAYMENT_WAITING -> ReferalGiftStatus.PAYMENT_WAITING
    ReferralInfoOpenDto.GiftStatus.GIFT_WAITING -> ReferalGiftStatus.GIFT_WAITING
    ReferralInfoOpenDto.GiftStatus.PAID -> ReferalGiftStatus.PAID
}
