/*
 * Holds a person's name, birth details, signature, identity document and permanent address for
 * kotlinx serialization.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

/**
 * Private properties are still serialized, and middleName may be null.
 */
@Serializable
class PersonalDataRequest(
    private val firstName: String,
    private val middleName: String?,
    private val lastName: String,
    private val birthday: String,
    private val birthPlace: String,
    private val signature: String,
    private val document: ChangeInvestorDocumentDto,
    private val permanentAddress: AddressRequest
)
