/*
 * Declares two read-write boolean flags that implementations must store.
 */
package ru.zensabex.lk.referral.domain.repository

interface ReferralUserContext {

    var showNewReferral: Boolean

    var showReferralBottom: Boolean
}
