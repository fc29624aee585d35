/*
 * Looks up bank payment requisites by BIK through the API and converts the response into a list.
 * Every search on one instance runs through the same in-memory call cache, created once per
 * repository.
 */
package ru.zensabex.lk.select_requisites.data.repository

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.select_requisites.data.network.SelectBankRequisitesApi
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository

internal class BankRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: SelectBankRequisitesApi,
) : BankRepository {

    private val callCache: SuspendCallCache<List<BankPaymentRequisite>> = SuspendInMemoryCallCache()

    /**
     * Trimming the BIK first means input with stray spaces sends the same query as input without
     * them.
     */
    override suspend fun searchBank(bik: String): List<BankPaymentRequisite> = callCache.cancelPreviousThenRun {
        converter.convertList(api.getBank(bik.trim()))
    }
}
