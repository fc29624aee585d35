/*
 * Serves the SBP bank list and SBP payment calls over the API. The bank list is persisted in
 * SimpleStore through the delegated cache property and served from there once present; otherwise
 * it is fetched through the shared sbpCallCache. Payment order and payment status calls always go
 * straight to the API and are not cached.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.request.SbpPaymentStatusRequest
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder
import ru.zensabex.lk.domain.model.sbp.SbpPaymentResult
import ru.zensabex.lk.domain.payment.SbpBankInfo
import ru.zensabex.lk.domain.repository.SbpRepository

class SbpRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val callCacheStorage: CallCacheStorage,
    simpleStore: SimpleStore
) : SbpRepository {

    /**
     * Reading goes through SbpBankInfoListReader: a non-list stored value gives null, and a list
     * drops entries that are not SbpBankInfo.
     */
    private var cache: List<SbpBankInfo>? by StoreReadWriteProperty(
        simpleStore, "sbp_info", -1L, SbpBankInfoListReader("sbp_info")
    )


    override suspend fun getSbpBanks(): List<SbpBankInfo> {
        // Any non-null stored list, even an empty one, is returned without a network call.
        cache?.let { cached -> return cached }
        return callCacheStorage.sbpCallCache.joinPreviousOrRun {
            // Any failure falls back to an empty list without writing the cache, so a later call
            // tries the network again.
            runCatching {
                converter.convert(api.getAvailableSbp()).also { cache = it }
            }.getOrDefault(listOf())
        }
    }


    /**
     * A null contractId or token is passed on as null.
     */
    override suspend fun getSbpPaymentOrder(
        amount: Double,
        requestIdentifier: RequestIdentifier,
        token: AccessToken?
    ): SbpPaymentOrder = converter.convert(
        api.getSbpPaymentOrder(
            SbpPaymentStatusRequest(
                amount, requestIdentifier.fundRequestId,
                requestIdentifier.contractId?.value
            ), token?.value
        )
    )

    override suspend fun getSbpPaymentResult(
        orderId: Long,
        qrId: String,
        token: String?
    ): SbpPaymentResult = converter.convert(
        api.getSbpPaymentStatus(orderId, qrId, token)
    )
}
