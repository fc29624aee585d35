/*
 * Where a referral product event came from; str is the value sent as the analytics type.
 */
package ru.zensabex.lk.referral.analytics

enum class ReferralBuyFrom(val str : String) {
    MAIN("main"),
    INVITER("inviter"),
    INVITED("invited")
}
