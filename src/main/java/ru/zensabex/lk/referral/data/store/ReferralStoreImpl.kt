/*
 * Keeps the status in a plain field; clear() makes the repository call the API again.
 */
package ru.zensabex.lk.referral.data.store

import ru.zensabex.lk.referral.domain.model.ReferralStatus

internal class ReferralStoreImpl : ReferralStore {

    override var status: ReferralStatus? = null

    override fun clear() {
        status = null
    }
}
