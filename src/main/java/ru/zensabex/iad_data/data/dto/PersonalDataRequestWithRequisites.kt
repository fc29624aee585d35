/*
 * Carries the same fields as PersonalDataRequest plus payment requisites, for serialization.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

/**
 * Fields are private, so other code can build and encode instances but cannot read fields back.
 */
@Serializable
class PersonalDataRequestWithRequisites(
    private val firstName: String,
    private val middleName: String?,
    private val lastName: String,
    private val birthday: String,
    private val birthPlace: String,
    private val signature: String,
    private val document: ChangeInvestorDocumentDto,
    private val permanentAddress: AddressRequest,
    private val paymentRequisites: ProductRequisiteRequest
)
