/*
 * Lists the one-off events the referral final view model can send.
 */
package ru.zensabex.lk.referral.presentation.success

sealed class ReferralFinalViewEvent {
    object ShowReferralBottom : ReferralFinalViewEvent()
}
