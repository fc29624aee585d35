/*
 * Keeps a store-backed list of agreements and answers confirmation queries from it, fetching from
 * the API only when the list is absent. ACCAB is confirmed only locally, and other types go
 * through the apply endpoint. After apply or sign the list is refetched, and a local ACCAB
 * confirmation is carried over. Revoking edits only the cached list.
 */
package ru.zensabex.agreement.data

import ru.zensabex.agreement.Agreement
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty

internal class AgreementRepositoryImpl(
    private val converter: ResponseConverter,
    store: SimpleStore,
    private val api: AgreementApi,
) : AgreementRepository {
    /**
     * The reader keeps only Agreement elements of the stored list, so a stored value that is not a
     * list reads as null.
     */
    private var cache: List<Agreement>? by StoreReadWriteProperty(store, "agreements", -1L) {
        (get("agreements") as? List<*>)?.filterIsInstance<Agreement>()
    }

    override suspend fun isConfirmed(type: AgreementType) = getAgreements {
        it.type == type
    }

    override suspend fun applyAgreement(type: AgreementType) {
        if (type == AgreementType.ACCAB) {
            // Confirmed only in the local cache, no apply request is sent
            cache = (cache ?: converter.safeConvertList(api.getAgreements())).map {
                it.copy(confirmed = if (it.type == type) true else it.confirmed)
            }
        } else {
            converter.convertResult(api.applyAgreement(ApplyAgreementRequest(type.code)))
            // Refetches from the server, keeping the local ACCAB confirmation.
            resetCache()
        }
    }

    /**
     * With no cached list this returns without any request, so nothing is revoked.
     */
    override suspend fun revokeAgreement(type: AgreementType) {
        cache = cache?.map {
            it.copy(confirmed = if (it.type == type) false else it.confirmed)
        } ?: return
    }

    override suspend fun signAgreement(type: AgreementType, code: String): Boolean {
        val agreement = converter.convert(api.signAgreement(ApplyAgreementRequest(type.code, code)))
        resetCache()
        return agreement.confirmed
    }

    /**
     * The ACCAB flag is ORed with the server value, e.g. cached true and fetched false stays true,
     * so refetching never drops a local ACCAB confirmation.
     */
    private suspend fun resetCache() {
        val accab = cache?.firstOrNull { it.type == AgreementType.ACCAB }?.confirmed ?: false
        cache = converter.safeConvertList(api.getAgreements()).map {
            it.copy(confirmed = if (it.type == AgreementType.ACCAB) accab || it.confirmed else it.confirmed)
        }
    }

    /**
     * Fills the cache on first use, then answers from it; a type absent from the list counts as
     * unconfirmed.
     */
    private suspend fun getAgreements(
        action: (agreement: Agreement) -> Boolean
    ): Boolean {
        val allAgreements = (cache ?: converter.safeConvertList(api.getAgreements()))
            .also { cache = it }
        return allAgreements.firstOrNull(action)?.confirmed ?: false
    }
}
