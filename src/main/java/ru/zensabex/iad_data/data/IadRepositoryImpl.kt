/*
 * Sends investor personal-data changes to the server. Each public method builds a serializable
 * request from a form or domain model, encodes it to JSON with the injected Json, wraps it in a
 * request body and passes the API response to ResponseConverter.convertResult. The four
 * single-topic changes (email, residential address, tax and public official, requisites) all use
 * the changePersonalData overload that takes an optional code. The full personal-data change sends
 * the JSON together with up to three files read through Context. The private getRequisiteRequest
 * is shared by the requisite and full-data paths and decides whether payment requisites are
 * attached.
 */
package ru.zensabex.iad_data.data

import android.content.Context
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.utils.createBodyPart
import ru.zensabex.data.editable_form.form.InvestorAdditionalForm
import ru.zensabex.data.editable_form.form.InvestorAddressForm
import ru.zensabex.data.getNotNull
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.iad_data.IadApi
import ru.zensabex.iad_data.data.dto.AddressRequest
import ru.zensabex.iad_data.data.dto.ChangeEmailRequest
import ru.zensabex.iad_data.data.dto.ChangeFactAddressRequest
import ru.zensabex.iad_data.data.dto.ChangeInvestorDocumentDto
import ru.zensabex.iad_data.data.dto.ChangeRequisiteRequest
import ru.zensabex.iad_data.data.dto.ChangeTaxAndPublicOfficialRequests
import ru.zensabex.iad_data.data.dto.FactAddress
import ru.zensabex.iad_data.data.dto.PersonalDataRequest
import ru.zensabex.iad_data.data.dto.PersonalDataRequestWithRequisites
import ru.zensabex.iad_data.data.dto.ProductRequisiteRequest
import ru.zensabex.iad_data.data.dto.ProductRequisitesProduct
import ru.zensabex.iad_data.data.dto.ProductRequisitesRequisites
import ru.zensabex.iad_data.domain.IadRepository

/**
 * Context is used only to turn the passport file URIs into multipart parts in changePersonData.
 */
internal class IadRepositoryImpl(
    private val api: IadApi,
    private val converter: ResponseConverter,
    private val json: Json,
    private val context: Context,
) : IadRepository {
    override suspend fun changeEmail(
        email: String,
        code: String?
    ) {
        // The code travels twice: inside the JSON as signature, where null becomes an empty
        // string, and as the separate code argument of the call, where it stays null.
        val request = ChangeEmailRequest(
            email = email,
            signature = code ?: ""
        )
        val body = json.encodeToString(request).toRequestBody("application/json".toMediaTypeOrNull())
        // The converted result is not returned, so callers only see whether this call completes or
        // throws.
        converter.convertResult(
            api.changePersonalData(request = body, code = code)
        )
    }

    override suspend fun changeFactAddress(
        factAddress: InvestorAddressForm,
        code: String?
    ) {
        // Each form field's current value is copied one-to-one into the request; zipCode is sent
        // under the name postalCode.
        val request = ChangeFactAddressRequest(
            residentialAddress = FactAddress(
                country = factAddress.country.value,
                postalCode = factAddress.zipCode.value,
                region = factAddress.region.value,
                area = factAddress.area.value,
                city = factAddress.city.value,
                settlement = factAddress.settlement.value,
                street = factAddress.street.value,
                house = factAddress.house.value,
                flat = factAddress.flat.value
            ),
            signature = code ?: ""
        )
        val body = json.encodeToString(request).toRequestBody("application/json".toMediaTypeOrNull())
        converter.convertResult(
            api.changePersonalData(request = body, code = code)
        )
    }

    override suspend fun changeTaxAndPublicOfficial(
        form: InvestorAdditionalForm,
        code: String?
    ) {
        // The reason field carries the position text only when isOfficialPerson is false; when it
        // is true an empty string is sent instead.
        val request = ChangeTaxAndPublicOfficialRequests(
            publicOfficial = form.officialPerson.value,
            publicOfficialReason = if (!form.isOfficialPerson) form.officialPersonPosition.value else "",
            inn = form.inn.value,
            signature = code ?: ""
        )
        val body = json.encodeToString(request).toRequestBody("application/json".toMediaTypeOrNull())
        converter.convertResult(
            api.changePersonalData(request = body, code = code)
        )
    }

    override suspend fun changeRequisites(
        requisite: SaleDestination,
        products: List<SpecProductId>,
        code: String?
    ) {
        // Both arguments passed to getRequisiteRequest are non-null here, so it cannot return null
        // and the !! cannot throw.
        val request = ChangeRequisiteRequest(
            paymentRequisites = getRequisiteRequest(products, requisite)!!,
            signature = code ?: ""
        )
        val body = json.encodeToString(request).toRequestBody("application/json".toMediaTypeOrNull())
        converter.convertResult(api.changePersonalData(request = body, code = code))
    }

    override suspend fun changePersonData(
        investor: Investor,
        signature: String,
        passportFiles: PassportFiles,
        requisite: SaleDestination?,
        products: List<SpecProductId>?
    ) {
        // with(investor) lets the fields be read unqualified; the block yields the request body,
        // whose type depends on whether requisites are present.
        val body = with(investor) {
            // Required fields pass through getNotNull with their own property name, while
            // middleName is sent as is and may be null.
            val permanentAddress = permanentAddress.getNotNull(::permanentAddress.name)
            val requisites = getRequisiteRequest(products, requisite)
            // A missing birthday is sent as an empty string rather than omitted.
            val birthday = birthday?.formatServerDate() ?: ""

            // For example, with products = null or requisite = null the plain PersonalDataRequest
            // is sent with no paymentRequisites field at all.
            if (requisites != null) {
                PersonalDataRequestWithRequisites(
                    firstName = firstName.getNotNull(::firstName.name),
                    middleName = middleName,
                    lastName = lastName.getNotNull(::lastName.name),
                    birthday = birthday,
                    birthPlace = birthPlace.getNotNull(::birthPlace.name),
                    signature = signature,
                    document = ChangeInvestorDocumentDto(document.getNotNull(::document.name)),
                    permanentAddress = AddressRequest(permanentAddress),
                    paymentRequisites = requisites
                ).let {
                    json.encodeToString(it).toRequestBody("application/json".toMediaTypeOrNull())
                }
            } else {
                PersonalDataRequest(
                    firstName = firstName.getNotNull(::firstName.name),
                    middleName = middleName,
                    lastName = lastName.getNotNull(::lastName.name),
                    birthday = birthday,
                    birthPlace = birthPlace.getNotNull(::birthPlace.name),
                    signature = signature,
                    document = ChangeInvestorDocumentDto(document.getNotNull(::document.name)),
                    permanentAddress = AddressRequest(permanentAddress),
                ).let {
                    json.encodeToString(it).toRequestBody("application/json".toMediaTypeOrNull())
                }
            }
        }

        // file1 and file2 are always attached, while file3 is optional and becomes a null part
        // when absent.
        val applicationPatent = passportFiles.file1.uri.createBodyPart(context)
        val passport = passportFiles.file2.uri.createBodyPart(context)
        val registration = passportFiles.file3?.uri?.createBodyPart(context)

        // This overload takes no code argument, so the signature reaches the server only inside
        // the JSON body.
        converter.convertResult(
            api.changePersonalData(
                request = body,
                file1 = applicationPatent,
                file2 = passport,
                file3 = registration,
            )
        )
    }

    // Returns null when either the products or the requisite is missing
    private fun getRequisiteRequest(products: List<SpecProductId>?, requisite: SaleDestination?): ProductRequisiteRequest? {
        // For example, a requisite with products = null yields null, and the caller then treats
        // the request as having no requisites.
        val requisites = requisite ?: return null
        val productIds = products ?: return null

        // An empty products list still produces a request, with an empty products array. Each
        // product's fund and contract ids are optional and may be sent as null.
        return ProductRequisiteRequest(
            products = productIds.map { product ->
                ProductRequisitesProduct(fundId = product.safeFundId?.value, contractId = product.safeContractId?.value)
            },
            requisites = ProductRequisitesRequisites(
                bankName = requisites.bankName,
                personalAccount = requisites.bankAccount,
                bankCorrAccount = requisites.bankCorr,
                bankBic = requisites.bankBic
            )
        )
    }
}
