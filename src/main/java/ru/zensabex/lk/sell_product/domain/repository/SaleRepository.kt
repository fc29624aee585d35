/*
 * Declares the suspending operations behind selling a product: reading the old sale reasons and a
 * contract's sale options, then submitting a contract sale, a foreign-contract sale with
 * requisites and currency, or salePif with sale conditions and account parameters. Each submission
 * also carries a signature string and returns nothing, so completion or a thrown exception is its
 * only outcome.
 */
package ru.zensabex.lk.sell_product.domain.repository

import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.ForeignRequisites
import ru.zensabex.core.domain.model.client_operations.SaleAccountParams
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.client_operations.SaleInputParams
import ru.zensabex.lk.sell_product.domain.model.ContractSaleOptions
import ru.zensabex.lk.sell_product.domain.model.SaleReasonsOld

interface SaleRepository {
    suspend fun getReasonsOld(): SaleReasonsOld

    suspend fun getContractSaleOptions(contractId: Long): ContractSaleOptions

    suspend fun saleContract(saleDestination: SaleDestination, source: ContractSource, signature: String)

    suspend fun saleForeignContract(
        contractId: Long,
        foreignRequisites: ForeignRequisites,
        currency: String,
        signature: String
    )

    suspend fun salePif(
        destination: SaleDestination,
        saleConditions: SaleInputParams,
        saleAccountParams: SaleAccountParams,
        signature: String
    )
}
