/*
 * Defines contract-level operations: deduction data, its visibility and cache clearing, tax
 * requests, fee lookups per contract and spectre id, and active Iis queries.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.commission.ManageFee
import ru.zensabex.core.domain.model.commission.SuccessFee
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.DeductionInfo
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.lk.domain.model.ActiveIis3Info
import ru.zensabex.lk.domain.model.deduction.Deduction

interface ClientContractsRepository {
    /**
     * contractId accepts null, and accessToken defaults to null.
     */
    suspend fun getDeduction(contractId: ContractId?, accessToken: String? = null): Deduction

    suspend fun updateDeductionVisibility(id: Long, visibility: Boolean)

    fun clearDeductionCache()

    /**
     * Takes a signature string, a destination, a contract id and a list of years, and returns
     * DeductionInfo entries.
     */
    suspend fun sendTaxRequest(
        signature: String,
        destination: SaleDestination,
        contractId: Long,
        years: List<String>
    ): List<DeductionInfo>

    suspend fun getSuccessFee(contractId: Long, spectreId: Long): SuccessFee

    suspend fun getManagerFee(contractId: Long, spectreId: Long): ManageFee

    /**
     * The nullable result lets implementations report no contract and strategy pair.
     */
    suspend fun getActiveIisId(accessToken: String? = null): Pair<ContractId, StrategyId>?

    suspend fun getActiveIis3Info(): ActiveIis3Info
}
