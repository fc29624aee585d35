/*
 * Serves contract data for the personal account: management and success fees, tax deductions, the
 * active IIS contract/strategy pair, IIS-3 info and tax deduction requests. Every network response
 * is turned into domain models by the shared ResponseConverter. Deductions are cached in
 * DeductionStore, and the active IIS pair and IIS-3 info are kept in SimpleStore through delegated
 * properties. The fee and tax request methods are not cached and always call the network.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.commission.ManageFee
import ru.zensabex.core.domain.model.commission.SuccessFee
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.DeductionInfo
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.ContractApi
import ru.zensabex.lk.data.network.dto.DeductionRequestDto
import ru.zensabex.lk.data.store.DeductionStore
import ru.zensabex.lk.domain.model.ActiveIis3Info
import ru.zensabex.lk.domain.model.deduction.Deduction
import ru.zensabex.lk.domain.repository.ClientContractsRepository

private const val KEY_ACTIVE_IIS = "active_iis"
private const val KEY_IIS_3 = "iis_3"

internal class ClientContractsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val callCacheStorage: CallCacheStorage,
    simpleStore: SimpleStore,
    private val contractApi: ContractApi,
    private val deductionStore: DeductionStore,
) : ClientContractsRepository {

    /**
     * The cast is unchecked because generic type arguments are erased, so as? only checks that the
     * stored value is a Pair and not what it holds.
     */
    @Suppress("UNCHECKED_CAST")
    private var activeIisCache: Pair<ContractId, StrategyId>? by StoreReadWriteProperty<Pair<ContractId, StrategyId>>(
        simpleStore,
        KEY_ACTIVE_IIS,
        -1L
    ) {
        get(KEY_ACTIVE_IIS) as? Pair<ContractId, StrategyId>
    }
    private var iis3Cache: ActiveIis3Info? by StoreReadWriteProperty<ActiveIis3Info>(
        simpleStore,
        KEY_IIS_3,
        -1L
    ) {
        get(KEY_IIS_3) as? ActiveIis3Info
    }

    override suspend fun getManagerFee(
        contractId: Long,
        spectreId: Long
    ): ManageFee = converter.convert(
        contractApi.getManagerFee(
            contractId = contractId,
            spectreId = spectreId
        )
    )

    override suspend fun getSuccessFee(
        contractId: Long,
        spectreId: Long
    ): SuccessFee = converter.convert(
        contractApi.getSuccessFee(
            contractId = contractId,
            spectreId = spectreId
        )
    )

    override suspend fun getDeduction(
        contractId: ContractId?,
        accessToken: String?,
    ): Deduction {
        // A stored deduction short-circuits the network call; the store is looked up with the
        // given contractId, which may be null.
        deductionStore.getDeduction(contractId)?.let {
            return it
        }

        val deduction = converter.convert<Deduction>(
            response = api.getDeduction(
                contractId = contractId?.value,
                token = accessToken,
            )
        )
        // Saved so a later getDeduction can be answered from the store until clearDeductionCache
        // runs.
        deductionStore.saveDeduction(deduction)
        return deduction
    }

    override suspend fun updateDeductionVisibility(
        id: Long,
        visibility: Boolean
    ) {
        converter.convertResult(
            response = api.updateDeductionVisibility(
                id = id,
                visibility = visibility
            )
        )
        // The stored deduction no longer matches the server after a visibility change, so the
        // whole store is cleared and the next getDeduction refetches.
        clearDeductionCache()
    }

    override fun clearDeductionCache() {
        deductionStore.clear()
    }

    override suspend fun getActiveIisId(accessToken: String?): Pair<ContractId, StrategyId>? {
        // The persisted pair is only used for token-less calls; a call with a token always goes
        // through the fetch below.
        if (accessToken == null) {
            activeIisCache?.let {
                return it
            }
        }

        return callCacheStorage.activeIis
            .joinPreviousOrRun {
                // A null result skips the also block and leaves the store as it was, but a
                // non-null result fetched with a token writes null and erases any stored pair.
                converter.convert<Pair<ContractId, StrategyId>?>(
                    response = api.getActiveIis(accessToken)
                )?.also {
                    // Only a result fetched without an explicit token is kept in the store
                    activeIisCache = it.takeIf { accessToken == null }
                }
            }
    }

    override suspend fun getActiveIis3Info(): ActiveIis3Info {
        // Nothing in this class clears iis3Cache, so once a value is stored, later calls return it
        // without a request.
        iis3Cache?.let {
            return it
        }

        val response = api.getActiveIis3()
        val iisInfo = converter.convert<ActiveIis3Info>(response)

        iis3Cache = iisInfo
        return iisInfo
    }

    /**
     * Copies the four bank fields of the sale destination into the request DTO and sends the
     * signature unchanged.
     */
    override suspend fun sendTaxRequest(
        signature: String,
        destination: SaleDestination,
        contractId: Long,
        years: List<String>,
    ): List<DeductionInfo> = converter.convertList(
        api.taxDeductionRequest(
            DeductionRequestDto(
                contractId = contractId,
                customerAcc = destination.bankAccount,
                customerBankBic = destination.bankBic,
                customerBankCorr = destination.bankCorr,
                customerBankName = destination.bankName,
                years = years,
                signature = signature
            )
        )
    )
}
