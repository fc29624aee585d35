/*
 * Turns purchase operations into network calls and converts the responses into domain values. Each
 * method builds a request from its arguments, calls Api, and hands the response to
 * ResponseConverter. List results become a map keyed by ProductId. signProducts chooses between a
 * plain JSON call and a multipart call carrying two passport files, encoding the DTO with the
 * injected Json. Two private extensions map enums to the string codes the API receives.
 */
package ru.zensabex.lk.data.repository

import android.content.Context
import ru.zensabex.core.auth.AccessToken
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.core.utils.createBodyPart
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.request.ProductIdRequest
import ru.zensabex.lk.data.network.request.ProductsRequest
import ru.zensabex.lk.data.network.request.PurchaseRequestDto
import ru.zensabex.lk.data.network.request.PurchaseRequestsProduct
import ru.zensabex.lk.domain.model.PurchaseType
import ru.zensabex.lk.domain.repository.IdentificationType
import ru.zensabex.lk.domain.repository.PurchaseRepository

internal class PurchaseRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val context: Context,
    private val json: Json
) : PurchaseRepository {

    /**
     * Each id is wrapped in ProductIdRequest. The map gets one entry per converted pair, and if a
     * ProductId repeats, toMap keeps the last pair.
     */
    override suspend fun getRequests(ids: List<ProductId>): Map<ProductId, PurchaseRequest> {
        val request = ProductsRequest(ids.map(::ProductIdRequest))
        val response = api.getRequests(request)
        return converter.convertList(response).toMap()
    }

    /**
     * runCatching catches any exception from the call or the conversion, so a failed lookup
     * returns orZero's result instead of throwing. Missing fund or strategy ids and a missing
     * token are sent as null.
     */
    override suspend fun getDefaultAmount(id: ProductId, type: PurchaseType, token: AccessToken?) = runCatching {
        converter.convert(
            response = api.getDefaultAmount(
                screen = type.getCode(),
                fundId = id.fundId?.value,
                strategyId = id.strategyId?.value,
                token = token?.value
            )
        )
    }.getOrNull().orZero()

    /**
     * Sends one product with no identification and no token, then returns the value of the first
     * converted pair. first() throws NoSuchElementException if the converted list is empty.
     */
    override suspend fun createPurchaseRequest(signature: String, id: ProductId): PurchaseRequest {
        val dto = PurchaseRequestDto(
            signature = signature,
            productPurchases = listOf(PurchaseRequestsProduct(id = id)),
            identification = null,
        )
        val response = api.signProducts(dto)
        return converter.safeConvertList(response).first().second
    }

    override suspend fun signProducts(
        signature: String,
        products: List<Pair<ProductId, Money?>>,
        purchaseRequisites: PurchaseRequisites?,
        publicOfficial: PublicOfficial?,
        publicOfficialReason: String?,
        horizonPeriod: HorizonPeriod?,
        accessToken: AccessToken?,
        files: PassportFiles?,
        questionnaireId: String?,
        identificationType: IdentificationType?
    ): Map<ProductId, PurchaseRequest> {
        // Stays null when no identification type is given, so the DTO then carries no
        // identification code.
        val identificationTypeCode = identificationType?.getCode()
        val dto = PurchaseRequestDto(
            signature = signature,
            productPurchases = products.map { (id, sum) ->
                PurchaseRequestsProduct(
                    id = id,
                    amount = sum,
                    horizonPeriod = horizonPeriod,
                )
            },
            identification = identificationTypeCode,
            purchaseRequisites = purchaseRequisites,
            publicOfficial = publicOfficial,
            publicOfficialReason = publicOfficialReason,
            questionnaireId = questionnaireId
        )
        // with(files) lets file1 and file2 below refer to the PassportFiles fields.
        val response = with(files) {
            // обычный запрос - это тогда, когда не нужно передать файлы
            if (this == null) {
                api.signProducts(dto, accessToken?.value)
            } else {
                // передаём файлы и поэтому представляем запрос в виде multipart
                val dtoBody = json.encodeToString(dto).toRequestBody("application/json".toMediaTypeOrNull())
                // Each file is read from its uri through the context into a multipart part. The
                // order of the parts matches the order of the arguments to
                // signProductsAttachments.
                val fileBody1 = file1.uri.createBodyPart(context)
                val fileBody2 = file2.uri.createBodyPart(context)
                api.signProductsAttachments(dtoBody, fileBody1, fileBody2, accessToken?.value)
            }
        }
        return converter.convertList(response).toMap()
    }

    /**
     * The when covers every IdentificationType, so a new entry will not compile until it gets a
     * code here.
     */
    private fun IdentificationType.getCode(): String {
        return when (this) {
            IdentificationType.SMEV -> "SMEV"
            IdentificationType.ESIA -> "ESIA"
        }
    }

    /**
     * The result is sent as the screen parameter of getDefaultAmount.
     */
    private fun PurchaseType.getCode(): String {
        return when (this) {
            PurchaseType.GuestPurchase -> "purchaseUnauth"
            PurchaseType.ClientPurchase -> "purchaseAuth"
            PurchaseType.ClientReplenish -> "replenishShowcase"
        }
    }
}
