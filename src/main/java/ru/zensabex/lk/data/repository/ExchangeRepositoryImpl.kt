/*
 * Turns fund exchanges and contract strategy changes into Api calls and passes each response
 * through ResponseConverter. exchangeFund builds one ExchangeRequest and sends it either as a
 * plain request or, when passport files are given, as multipart with the request as a JSON part
 * plus two file parts. exchangeDu sends a StrategyChangeRequest for one contract, and
 * getDestinationsForContract fetches what a contract may be exchanged into.
 */
package ru.zensabex.lk.data.repository

import android.content.Context

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.utils.createBodyPart
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.request.ExchangeRequest
import ru.zensabex.lk.data.network.request.StrategyChangeRequest
import ru.zensabex.lk.exchange.domain.model.AvailableToExchangeStrategies
import ru.zensabex.lk.exchange.domain.repository.ExchangeRepository

internal class ExchangeRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val json: Json,
    private val context: Context,
) : ExchangeRepository {

    /**
     * The converter maps the raw options response to the domain type
     * AvailableToExchangeStrategies.
     */
    override suspend fun getDestinationsForContract(contractId: Long): AvailableToExchangeStrategies =
        api
            .getDuExchangeOptions(contractId = contractId)
            .let(converter::convert)

    override suspend fun exchangeFund(
        amount: Double,
        signature: String,
        sourceFundId: Long,
        sourceAccount: FundAccount,
        destFundId: Long,
        destAccount: FundAccount?,
        files: PassportFiles?,
        destination: SaleDestination?,
    ) {
        if (isDebugError(signature)) throw RuntimeException("Debug")

        // destAccount and destination may be null and go into the request unchanged.
        val request = ExchangeRequest(
            shareAmount = amount,
            signature = signature,
            sourceFundId = sourceFundId,
            targetFundId = destFundId,
            sourceAccount = sourceAccount,
            targetAccount = destAccount,
            destination = destination,
        )

        // Both branches yield the Api response, which converter.convert then processes; the
        // converted value is not returned to the caller.
        api
            .run {
                if (files == null) {
                    fundExchange(request = request)
                } else {
                    // For the multipart call the request is encoded with the injected Json and
                    // sent as a part typed application/json, so the same ExchangeRequest fields
                    // travel alongside the files.
                    val bodyString = json
                        .encodeToString(request)
                        .toRequestBody("application/json".toMediaType())
                    // Both passport files are required here; their URIs are read through context
                    // to build the parts.
                    val file1 = files.file1.uri.createBodyPart(context)
                    val file2 = files.file2.uri.createBodyPart(context)
                    fundExchangeWithAttachments(
                        request = bodyString,
                        file1 = file1,
                        file2 = file2,
                    )
                }
            }
            .let(converter::convert)
    }

    override suspend fun exchangeDu(
        sourceContractId: Long,
        destStrategyId: Long,
        signature: String,
    ) {
        if (isDebugError(signature)) throw RuntimeException("Debug")

        val request = StrategyChangeRequest(
            strategyId = destStrategyId,
            signature = signature,
        )

        api
            .duExchange(contractId = sourceContractId, request = request)
            .let { converter.convertResult(it) }
    }

    private fun isDebugError(code: String): Boolean = false
}
