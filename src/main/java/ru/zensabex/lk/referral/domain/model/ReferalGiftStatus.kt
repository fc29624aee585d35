/*
 * Referral gift states, each paired with its network name string.
 */
package ru.zensabex.lk.referral.domain.model

enum class ReferalGiftStatus(val networkName: String) {
    PAYMENT_WAITING(networkName = "PAYMENT_WAITING"),
    GIFT_WAITING(networkName = "GIFT_WAITING"),
    PAID(networkName = "PAID"),
}
