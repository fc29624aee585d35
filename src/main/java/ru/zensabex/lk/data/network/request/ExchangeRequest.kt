/*
 * Serializable request body carrying a share amount, a signature, source and target fund ids,
 * account fields and optional bank details. It can be built from flat values or, through the
 * secondary constructor, from FundAccount and SaleDestination objects.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.fund.FundAccount

@Serializable
class ExchangeRequest(
    private val shareAmount: Double,
    private val signature: String,
    private val sourceFundId: Long,
    private val targetFundId: Long,
    private val sourceAccountNumber: String,
    private val sourceAccountId: String?,
    private val targetAccountNumber: String?,
    private val targetAccountId: String?,
    private val bankId: String?,
    private val bankAccount: String?
) {

    /**
     * Flattens the domain objects into the primary fields: a null targetAccount leaves both target
     * fields null, and a null destination leaves bankId and bankAccount null.
     */
    constructor(
        shareAmount: Double,
        signature: String,
        sourceFundId: Long,
        targetFundId: Long,
        sourceAccount: FundAccount,
        targetAccount: FundAccount?,
        destination: SaleDestination?
    ) : this(
        shareAmount = shareAmount,
        signature = signature,
        sourceFundId = sourceFundId,
        targetFundId = targetFundId,
        sourceAccountNumber = sourceAccount.number,
        sourceAccountId = sourceAccount.id,
        targetAccountNumber = targetAccount?.number,
        targetAccountId = targetAccount?.id,
        bankId = destination?.bankId,
        bankAccount = destination?.bankAccount
    )
}
