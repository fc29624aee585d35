/*
 * Loads the requisites used for payments and converts every API response through the shared
 * ResponseConverter. Payment requisites and the partner bank requisite are read through
 * store-backed properties first. The network is asked only when the stored value is null, and the
 * fetched result is then written back to the store. Account requisites pick their endpoint from
 * the product kind and the currency. Account validation returns nothing.
 */
package ru.zensabex.lk.select_requisites.data.repository

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.CdnApi
import ru.zensabex.data.open_model.PartnerBankRequisitesOpenDto
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.select_requisites.data.converter.toModel
import ru.zensabex.lk.select_requisites.data.network.SelectBankRequisitesApi
import ru.zensabex.lk.select_requisites.domain.model.Requisites
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository

internal class RequisitesRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: SelectBankRequisitesApi,
    private val cdnOpenApi: CdnApi,
    store: SimpleStore,
) : RequisitesRepository {
    /**
     * Reads back only the PaymentRequisite elements of the list stored under the derived key. A
     * missing or non-list value yields null, which forces a fetch.
     */
    private var cache: List<PaymentRequisite>? by
        StoreReadWriteProperty(store, store.getKey("paymentRequisite"), -1) { cacheKey ->
            (this[cacheKey] as? List<*>)?.filterIsInstance<PaymentRequisite>()
        }

    /**
     * The same literal key is used for writing and in the read callback. A stored value of another
     * type reads as null.
     */
    private var bankPaymentRequisite: BankPaymentRequisite? by StoreReadWriteProperty<BankPaymentRequisite>(
        store,
        "bank_payment_requisite",
        -1,
        getValueCallback = { _ ->
            this["bank_payment_requisite"] as? BankPaymentRequisite
        },
    )

    override suspend fun getRequisites(
        identifier: ProductId,
        request: RequestIdentifier,
        currency: String?,
        token: String?,
    ): Requisites = when {
        // A fund id wins over the strategy branches. For example, a strategy with currency null or
        // RUB goes to the contract endpoint, and one in any other currency goes to the foreign
        // currency endpoint.
        identifier.fundId != null -> converter.convert(api.getFundRequisites(identifier.requireFundId.value, request.id, token))
        // Strategies must carry a contractId, or the !! throws a NullPointerException.
        identifier.isStrategy && (currency == Currency.RUB.code || currency == null) -> converter.convert(api.getContractRequisites(request.contractId!!.value, currency, token))
        identifier.isStrategy -> converter.convert(api.getContractForeignCurrencyRequisites(request.contractId!!.value, currency, token))
        else -> error("contractId == null && fundId == null ")
    }

    /**
     * A stored list is returned even when it is empty. Only a null cache triggers the request.
     */
    override suspend fun getPaymentRequisite(): List<PaymentRequisite> {
        cache?.let {
            return it
        }

        return converter
            .safeConvertList(api.getPaymentRequisites())
            .also { cache = it }
    }

    override suspend fun validateBankAccount(
        account: String,
        bic: String?,
        currency: Currency?,
        token: String?,
    ) {
        // The converted value is discarded, so callers only see completion or whatever the request
        // or conversion throws.
        converter.convert<Any?>(api.getBankAccountValidation(account, bic, currency?.code, token))
    }

    /**
     * Follows the same read-through pattern as getPaymentRequisite, but takes the data from the
     * CDN API and maps the DTO with toModel.
     */
    override suspend fun getABBankRequisite(): BankPaymentRequisite {
        bankPaymentRequisite?.let {
            return it
        }

        return cdnOpenApi
            .getPartnerBankRequsites()
            .let { converter.customConvert(it) { dto: PartnerBankRequisitesOpenDto -> dto.toModel() } }
            .also { bankPaymentRequisite = it }
    }
}
