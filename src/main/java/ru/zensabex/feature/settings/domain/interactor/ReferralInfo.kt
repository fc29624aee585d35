/*
 * Referral state for settings, where both flags default to false.
 */
package ru.zensabex.feature.settings.domain.interactor

data class ReferralInfo(
    val available: Boolean = false,
    val showNew: Boolean = false
)
