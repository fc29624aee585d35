/*
 * Implements the autopayments repository on top of a network API, a response converter and a list
 * cache persisted in a store. Reads return the cached list when it is present, and otherwise fetch
 * through the call cache, convert the response and write the result back to the store. Each
 * create, update and delete calls the API first and then clears the cached list, so the next read
 * fetches fresh data. Private extension helpers map domain periods and frequencies to request
 * DTOs.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.data.autopayments.domain.model.ShortAutopayment
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.data.store.getData
import ru.zensabex.lk.data.AutopaymentsCallCacheStorage
import ru.zensabex.lk.data.network.AutopaymentsApi
import ru.zensabex.lk.data.network.request.AutopaymentPeriodsDto
import ru.zensabex.lk.data.network.request.AutopaymentRequest
import ru.zensabex.lk.data.network.request.toAutopaymentAmountRequest

class AutopaymentsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: AutopaymentsApi,
    store: SimpleStore,
    private val callCache: AutopaymentsCallCacheStorage
) : AutopaymentsRepository {

    private val prefix = "AutopaymentsRepository"
    private val key = store.getKey(prefix, "autopayments")
    /**
     * When this value is read back from the store, only Autopayment elements of the stored list
     * are kept and any others are dropped.
     */
    private var autopaymentsCache by StoreReadWriteProperty<List<Autopayment>?>(store, key, -1L) {
        getData<List<*>>(key)?.filterIsInstance<Autopayment>()
    }


    override suspend fun getAutopayments(): List<Autopayment> {
        // Only null counts as a miss, so an empty cached list is returned without any network
        // call.
        return autopaymentsCache.takeIf { it != null }
            ?: callCache.autopayments.joinPreviousOrRun {
                api.getAutopayments()
                    .let {
                        converter.safeConvertList(it)
                    }.apply {
                        autopaymentsCache = this
                    }
            }
    }

    override suspend fun createAutopayments(
        bindingId: String,
        requestId: RequestIdentifier,
        amount: Money,
        periods: List<AutopaymentPeriod>
    ): List<Autopayment> {
        val request = AutopaymentRequest(
            contractId = requestId.contractId?.value,
            fundRequestId = requestId.fundRequestId,
            bindingId = bindingId,
            amount = amount.toAutopaymentAmountRequest(),
            periods = periods.toRequest()
        )
        // The created autopayments come back in a short form, and only their ids are kept to pick
        // the full records out of the refreshed list.
        val args = api.createAutopayments(request = request)
            .let { converter.convertList<ShortAutopayment>(it) }
            .map { it.autopaymentId }

        // The cache is cleared before the read below so that the fetched list includes the new
        // entries; for returned ids 7 and 9, the result holds just those two autopayments if the
        // refreshed list contains them.
        autopaymentsCache = null

        return getAutopayments()
            .filter { it.autopaymentId in args }
    }

    override suspend fun deleteAutopayment(autopaymentId: Long) {
        api.deleteAutopayment(autopaymentId).let { converter.convertResult(it) }
        autopaymentsCache = null
    }

    override suspend fun updateAutopayment(
        autoPayment: Autopayment,
        bindingId: String,
        amount: Money,
        period: AutopaymentPeriod
    ) {
        // An update sends a single period, flattened into the paymentDay and period fields instead
        // of a periods list.
        val paymentDetail = period.toRequest()
        api.updateAutopayment(
            autopaymentId = autoPayment.autopaymentId,
            request = AutopaymentRequest(
                contractId = autoPayment.specProductId.safeContractId?.value,
                fundRequestId = autoPayment.fundRequestId,
                bindingId = bindingId,
                paymentDay = paymentDetail.paymentDay,
                period = paymentDetail.period,
                autopaymentId = autoPayment.autopaymentId,
                amount = amount.toAutopaymentAmountRequest()
            )
        ).let { converter.convert<ShortAutopayment>(it) }
        autopaymentsCache = null
    }

    private fun AutopaymentPeriod.toRequest() : AutopaymentPeriodsDto {
        // Daily autopayments always send day 1; for WEEK with frequencyDay 3, the DTO becomes
        // paymentDay 3 and period WEEK.
        val day = when(frequency) {
            AutopaymentFrequency.DAY -> 1
            else -> frequencyDay
        }
        return AutopaymentPeriodsDto(
            paymentDay = day,
            period = frequency.toServerValue()
        )
    }

    private fun List<AutopaymentPeriod>.toRequest() : List<AutopaymentPeriodsDto>{
        return map{ it.toRequest() }
    }

    /**
     * The when has no else branch, so adding a frequency constant will not compile until it is
     * mapped here.
     */
    private fun AutopaymentFrequency.toServerValue(): String {
        return when(this) {
            AutopaymentFrequency.DAY -> "DAY"
            AutopaymentFrequency.WEEK -> "WEEK"
            AutopaymentFrequency.MONTH -> "MONTH"
            AutopaymentFrequency.TWO_MONTH -> "TWO_MONTH"
            AutopaymentFrequency.THREE_MONTH -> "THREE_MONTH"
        }
    }
}
