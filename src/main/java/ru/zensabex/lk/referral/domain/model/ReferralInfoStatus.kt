/*
 * Referral info statuses, each mapped to the lowercase name used over the network.
 */
package ru.zensabex.lk.referral.domain.model

enum class ReferralInfoStatus(val networkName: String) {
    MONTH_1(networkName = "referral_month_1"),
    MONTH_4(networkName = "referral_month_4"),
    REFFERAL(networkName = "referral"),
}
