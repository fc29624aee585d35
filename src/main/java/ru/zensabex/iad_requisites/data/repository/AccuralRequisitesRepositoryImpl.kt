/*
 * Reads and writes accrual requisites for products over the network. Reads go through a shared
 * call cache and are then converted to domain models. Writes build one JSON request from the
 * product ids and a single payment requisite and send it with PUT.
 */
package ru.zensabex.iad_requisites.data.repository

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.iad_data.data.dto.ProductRequisiteRequest
import ru.zensabex.iad_data.data.dto.ProductRequisitesProduct
import ru.zensabex.iad_data.data.dto.ProductRequisitesRequisites
import ru.zensabex.iad_requisites.data.RequisitesCallCacheStorage
import ru.zensabex.iad_requisites.data.RequisitesInMemoryCallCacheStorage
import ru.zensabex.iad_requisites.data.network.AccuralRequisitesApi
import ru.zensabex.iad_requisites.domain.AccuralRequisitesRepository
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites

internal class AccuralRequisitesRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: AccuralRequisitesApi,
    private val json: Json,
) : AccuralRequisitesRepository {

    /**
     * RequisitesInMemoryCallCacheStorage is referenced as an object, so every repository instance
     * shares the same cache instead of owning one.
     */
    private val callCacheStorage: RequisitesCallCacheStorage = RequisitesInMemoryCallCacheStorage

    override suspend fun getAccuralRequisites(): List<AccuralRequisites> {
        // Concurrent callers share a single in-flight request
        return callCacheStorage.requisites.joinPreviousOrRun {
            // The API call sits inside the lambda, so joinPreviousOrRun decides whether it runs.
            converter.safeConvertList(api.getAccuralRequisitesInfo())
        }
    }

    override suspend fun putAccuralRequisites(
        products: List<SpecProductId>,
        requisite: PaymentRequisite
    ) {
        converter.convertResult(
            api.putAccuralRequisitesInfo(
                json.encodeToString(
                    ProductRequisiteRequest.serializer(),
                    ProductRequisiteRequest(
                        products = products.map { product ->
                            ProductRequisitesProduct(
                                fundId = product.safeFundId?.value,
                                contractId = product.safeContractId?.value
                            )
                        },
                        requisites = ProductRequisitesRequisites(
                            bankName = requisite.bank.bankName,
                            bankCorrAccount = requisite.bank.bankCorrAccount,
                            bankBic = requisite.bank.bankBic,
                            personalAccount = requisite.personalAccount
                        )
                    )
                ).toRequestBody("application/json".toMediaTypeOrNull())
            )
        )
    }
}
