/*
 * Sends fund-share sales and contract withdrawals through SellProductApi and passes each raw
 * response to ResponseConverter. salePif builds a SaleFundRequest. saleContract and
 * saleForeignContract both post a WithdrawalContractDto to withdrawalContract and differ only in
 * how the bank requisites are filled. Sale options per contract and the legacy sale reasons from
 * the CDN api are cached in the shared SimpleStore, so repeated calls can skip the network.
 */
package ru.zensabex.lk.sell_product.data.repository

import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.ForeignRequisites
import ru.zensabex.core.domain.model.client_operations.SaleAccountParams
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.client_operations.SaleInputParams
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.dto.toDto
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.select_requisites.data.network.dto.BankDto
import ru.zensabex.lk.sell_product.data.network.SellFundCdnApi
import ru.zensabex.lk.sell_product.data.network.SellProductApi
import ru.zensabex.lk.sell_product.data.network.dto.AccountDto
import ru.zensabex.lk.sell_product.data.network.dto.WithdrawalContractDto
import ru.zensabex.lk.sell_product.data.network.request.SaleFundRequest
import ru.zensabex.lk.sell_product.domain.model.ContractSaleOptions
import ru.zensabex.lk.sell_product.domain.model.SaleReasonsOld
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository

class SaleRepositoryImpl(
    private val api: SellProductApi,
    private val store: SimpleStore,
    private val converter: ResponseConverter,
    private val cdnApi: SellFundCdnApi
) : SaleRepository {

    override suspend fun salePif(
        destination: SaleDestination,
        saleConditions: SaleInputParams,
        saleAccountParams: SaleAccountParams,
        signature: String
    ) {
        // The share count comes from the sale conditions, the fund and account from the account
        // params, and the bank fields from the destination.
        val request = SaleFundRequest(
            accountNumber = saleAccountParams.accountNumber,
            fundId = saleAccountParams.fundId.value,
            shareAmount = saleConditions.piesCount,
            bankId = destination.bankId,
            bankBic = destination.bankBic,
            bankAccount = destination.bankAccount,
            signature = signature,
            reason = saleConditions.reason
        )
        val response = api.getSaleRequest(request)
        // Only the conversion call matters here; its Unit result is discarded and nothing is
        // returned to the caller.
        converter.convertResult<Unit>(response)
    }

    override suspend fun saleContract(
        saleDestination: SaleDestination,
        source: ContractSource,
        signature: String
    ) {
        // Only a partial withdrawal (isPart) sends taxAccountTypeId 2 and the balance as an
        // amount; a full withdrawal leaves both null.
        val request = WithdrawalContractDto(
            bankAccount = saleDestination.toAccountDto(),
            type = source.type.name,
            signature = signature,
            reason = source.reason,
            currency = source.balance.currency.code,
            taxAccountTypeId = if (source.isPart) 2 else null,
            amount = if (source.isPart) source.balance.toDto() else null
        )

        val response = api.withdrawalContract(source.contractId.value, request)
        converter.convertResult<Unit>(response)
    }

    /**
     * Maps destination requisites onto the nested AccountDto/BankDto pair expected by
     * withdrawalContract.
     */
    private fun SaleDestination.toAccountDto() = AccountDto(
        bank = BankDto(
            bankName = bankName,
            bankBic = bankBic,
            bankCorrAccount = bankCorr
        ),
        account = bankAccount
    )

    override suspend fun saleForeignContract(
        contractId: Long,
        foreignRequisites: ForeignRequisites,
        currency: String,
        signature: String
    ) {
        // A foreign withdrawal is always a full one: type "ALL", with no reason, amount or tax
        // account type.
        val response = api
            .withdrawalContract(
                contractId,
                WithdrawalContractDto(
                    bankAccount = AccountDto(
                        bank = BankDto(foreignRequisites),
                        account = foreignRequisites.personalAccount
                    ),
                    type = "ALL",
                    signature = signature,
                    reason = null,
                    currency = currency,
                    taxAccountTypeId = null,
                    amount = null
                )
            )
        converter.convertResult<Unit>(response)
    }

    override suspend fun getContractSaleOptions(contractId: Long): ContractSaleOptions {
        // One entry per contract, e.g. contractId 42 gives the key "getContractSaleOptions_42".
        val cacheKey = "getContractSaleOptions_$contractId"

        // A cached value of any other type is ignored and the options are fetched again.
        store.get(cacheKey)?.let { cached ->
            if (cached is ContractSaleOptions) return cached
        }
        val response =
            api.getContractSaleOptions(contractId.toString())

        // Only the first element of the converted list is used; an empty list makes first() throw
        // NoSuchElementException, and nothing is cached.
        val first =
            converter.safeConvertList<ContractSaleOptions>(response)
                .first()
        store.set(cacheKey, first, 60)
        return first
    }

    /**
     * Reads and writes go through the store under the "sale_reasons" key; a stored value that is
     * not SaleReasonsOld reads as null.
     */
    private var reasonsCache: SaleReasonsOld? by
        StoreReadWriteProperty(store, store.getKey("sale_reasons"), -1L) { key -> get(key) as? SaleReasonsOld }

    @Deprecated(
        "Должно скоро уйти в небытие. Делается новый сервис для ПИФов. А этот пока для ДУ"
    )
    override suspend fun getReasonsOld(): SaleReasonsOld {
        // A non-null cached value is returned at once without calling the CDN.
        reasonsCache?.run { return this }

        val response = cdnApi.getSaleReasons()
        val convertSingle = converter.convert<SaleReasonsOld>(response)
        // Assigning the property writes the fetched reasons back to the store for later calls.
        reasonsCache = convertSingle
        return convertSingle
    }
}
