package ru.zensabex.lk.referral.domain.repository

/**
 * Two independent boolean flags, each with its own getter and setter.
 */
interface ReferralUserContext {

    fun getShowNewReferral(): Boolean

    fun setShowNewReferral(value: Boolean)

    fun getShowReferralBottom(): Boolean

    fun setShowReferralBottom(value: Boolean)
}
