/*
 * Maps a JSON person record, decoded with kotlinx.serialization, onto the domain PersonInfo. All
 * fields are nullable and default to null, so keys missing from the payload still decode and stay
 * null. Nothing is validated at decode time; convert then builds the domain value, turning strings
 * into value objects and dates.
 */
package ru.zensabex.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate

@Serializable
internal class PersonInfoDto : Dto<PersonInfo> {
    @SerialName("firstName")
    private var firstName: String? = null

    @SerialName("lastName")
    private var lastName: String? = null

    @SerialName("middleName")
    private var middleName: String? = null

    @SerialName("email")
    private var email: String? = null

    /**
     * JSON key "birthday" is kept as raw text until convert parses it with convertLocalDate.
     */
    @SerialName("birthday")
    private var birthDate: String? = null

    @SerialName("birthPlace")
    private var birthPlace: String? = null

    @SerialName("inn")
    private var inn: String? = null

    @SerialName("cellPhone")
    private var phone: String? = null

    /**
     * Nested passport data: convert takes series and number for PassportId, and maps issuer,
     * issuerCode and issuedAt to givenBy, departmentCode and produceDate.
     */
    @SerialName("document")
    private var document: Passport? = null

    /**
     * If the address object is absent, every address field of PersonInfo is null.
     */
    @SerialName("permanentAddress")
    private var address: Address? = null

    /**
     * Always marks the person as trusted. Inn and the birth
     * and issue dates are built only when present. PassportId.create is called even without a
     * document, receiving null series and number.
     */
    override fun convert(): PersonInfo {
        // For zipCode, the digit count is checked on the digitsOnly result, but the stored value
        // is the original postal code string.
        return PersonInfo(
            isTrusted = true,
            firstName = firstName,
            lastName = lastName,
            middleName = middleName,
            email = email,
            inn = inn?.let { Inn.create(it) },
            birthPlace = birthPlace,
            birthDate = birthDate?.convertLocalDate(),
            passportId = PassportId.create(document?.series, document?.number),
            givenBy = document?.issuer,
            departmentCode = document?.issuerCode,
            produceDate = document?.issuedAt?.convertLocalDate(),
            fullAddress = address?.fullAddress,
            // Only a six-digit postal code is accepted
            zipCode = address?.postalCode?.takeIf { it.digitsOnly().length == 6 },
            region = address?.region,
            city = address?.city,
            district = address?.district,
            settlement = address?.settlement,
            street = address?.street,
            house = address?.house,
            building = address?.block,
            flat = address?.flat
        )
    }
}
