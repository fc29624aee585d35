/*
 * Suspending source that supplies a complete ReferralStatus in one call.
 */
package ru.zensabex.lk.referral.domain.repository

import ru.zensabex.lk.referral.domain.model.ReferralStatus

interface ReferralRepository {

    suspend fun getReferralStatus(): ReferralStatus

}
