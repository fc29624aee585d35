/*
 * Loads the referral status and converts it to a domain model, keeping the result in the store so
 * later calls skip the API.
 */
package ru.zensabex.lk.referral.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.ReferralApi
import ru.zensabex.lk.referral.converter.toModel
import ru.zensabex.lk.referral.data.store.ReferralStore
import ru.zensabex.lk.referral.domain.model.ReferralStatus
import ru.zensabex.lk.referral.domain.repository.ReferralRepository

internal class ReferralRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: ReferralApi,
    private val store: ReferralStore,
) : ReferralRepository {

    /**
     * A non-null cached status is returned directly; only a null cache triggers the request and
     * refills the store.
     */
    override suspend fun getReferralStatus(): ReferralStatus =
        store.status ?: api.referralStatus().let {
            converter.customConvert(it) { dto -> dto.toModel() }
        }.also { store.status = it }
}
