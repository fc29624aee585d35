/*
 * Serves the investor profile, email verification status and document status, checking
 * InvestorStore first and otherwise fetching from Api and converting the response with
 * ResponseConverter. The profile and document status are saved to the store after the first fetch
 * and served from it afterwards. The email status comes from the store only once it is confirmed;
 * otherwise it is refetched every time.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.user.DocumentsStatus
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.repository.InvestorRepository

internal class InvestorRepositoryImpl(
    private val api: Api,
    private val converter: ResponseConverter,
    private val store: InvestorStore
) : InvestorRepository {

    /**
     * Returns the stored investor if there is one; otherwise it fetches, converts and stores it,
     * so later calls skip the network.
     */
    override suspend fun getInvestorInfo(): Investor {
        val investor = store.investor
        if (investor != null) {
            return investor
        }

        val newInvestor: Investor = converter.convert(api.getInvestor())
        store.investor = newInvestor
        return newInvestor
    }

    override suspend fun getEmailPromoStatus(): EmailVerificationStatus {
        val investor = store.investor
        // An unconfirmed cached status may be out of date, so only a confirmed one is returned
        // from the store; anything else is fetched again.
        if (investor != null && investor.emailVerificationStatus.isConfirmed) {
            return investor.emailVerificationStatus
        }

        // This fresh investor is not written back, so getInvestorInfo keeps returning the older
        // stored copy.
        val newInvestor: Investor = converter.convert(api.getInvestor())
        return newInvestor.emailVerificationStatus
    }

    /**
     * Uses the same fetch-once-then-store pattern as getInvestorInfo, keyed on
     * store.documentStatus.
     */
    override suspend fun getInvestorDocumentsStatus(): DocumentsStatus {
        val documentStatus = store.documentStatus
        if (documentStatus != null) {
            return documentStatus
        }

        val newStatus: DocumentsStatus = converter.convert(api.getInvestorDocumentsStatus())
        store.documentStatus = newStatus
        return newStatus
    }
}
