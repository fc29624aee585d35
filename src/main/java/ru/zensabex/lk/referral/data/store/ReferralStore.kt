/*
 * Cached referral status, where null means nothing is cached yet.
 */
package ru.zensabex.lk.referral.data.store

import ru.zensabex.data.store.Store
import ru.zensabex.lk.referral.domain.model.ReferralStatus

internal interface ReferralStore : Store {
    var status: ReferralStatus?
}
