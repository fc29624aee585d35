/*
 * Maps a serialized investor profile onto the domain Investor through convert. Absent values get
 * domain defaults, and string fields are parsed into value objects only when present. A separate
 * extension picks the text to send for an investor address.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.model.user.InvestorAddress
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.lk.domain.utils.toAddress

@Serializable
class InvestorDto : Dto<Investor> {
        private var firstName: String? = null
        private var middleName: String? = null
        private var lastName: String? = null
        private var birthday: String? = null
        private var birthPlace: String? = null
        private var email: String? = null
        private var cellPhone: String? = null
        private var usaCitizen: Boolean = false
        private var inn: String? = null
        private var publicOfficial: PublicOfficial? = null
        private var publicOfficialReason: String? = null
        private var document: InvestorDocumentDto? = null
        private var permanentAddress: AddressStrDto? = null
        private var residentialAddress: AddressStrDto? = null
        private val isLegal: Boolean = true
        private var emailVerification: Boolean? = null
        private var emailVerificationSend: Boolean? = null
        /**
         * The serialized key is "resident"; convert treats a missing value as true.
         */
        @SerialName("resident")
        private var rfResident: Boolean? = null

    /**
     * Nested DTOs are converted only when present. Otherwise the domain field is null.
     */
    override fun convert(): Investor = Investor(
            firstName = firstName,
            middleName = middleName,
            lastName = lastName,
            birthday = birthday?.convertLocalDate(),
            birthPlace = birthPlace,
            email = email,
            fullName = convertFullName(),
            publicOfficial = publicOfficial ?: PublicOfficial.OTHER,
            publicOfficialReason = publicOfficialReason,
            phone = cellPhone?.let(::createMobilePhone),
            usaCitizen = usaCitizen,
            inn = inn?.let(Inn.Companion::create),
            document = document?.convert(),
            permanentAddress = permanentAddress?.convert(),
            residentialAddress = residentialAddress?.convert(),
            legal = isLegal,
            emailVerificationStatus = convertEmailState(),
            rfResident = rfResident ?: true
    )

    /**
     * Order is last, first, middle, with nulls skipped. For example, lastName "L", firstName "F"
     * and a null middleName give "L F". All three null gives an empty string.
     */
    private fun convertFullName(): String = listOfNotNull(lastName, firstName, middleName).joinToString(" ")

    private fun convertEmailState() =
            when {
                // A confirmed email wins even if a send flag is also set. Both null or false falls
                // through to AVAILABLE.
                emailVerification == true -> EmailVerificationStatus.CONFIRMED
                emailVerificationSend == true -> EmailVerificationStatus.IN_PROGRESS
                else -> EmailVerificationStatus.AVAILABLE
            }
}

// Keeps the original raw text if the address is unchanged, otherwise rebuilds it from its parts
internal fun InvestorAddress.getUpdatedAddress(): String {
    // Re-parses the stored raw text; equality with the receiver is the test for an unedited
    // address.
    val address = originalRaw.toAddress()
    return if(address == this) address.originalRaw
    else toString(", ")
}
