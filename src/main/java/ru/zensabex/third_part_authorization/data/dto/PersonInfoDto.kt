/*
 * Maps a serialized person record, with nested document and address parts, into the core
 * PersonInfo domain object. kotlinx.serialization fills the private fields, and convert then
 * builds the domain value from them in one pass.
 */
package ru.zensabex.third_part_authorization.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate

/**
 * Every field defaults to null, so the serializer accepts input with any key missing, and the
 * private fields are read only inside convert.
 */
@Serializable
internal class PersonInfoDto : Dto<PersonInfo> {

    private var firstName: String? = null
    private var lastName: String? = null
    private var middleName: String? = null
    private var cellPhone: String? = null
    private var email: String? = null
    private var birthday: String? = null
    private var birthPlace: String? = null
    private var inn: String? = null
    /**
     * document supplies series, number, issuer, issuerCode and issuedAt, while address supplies
     * every location field from fullAddress down to flat.
     */
    private var document: DocumentDto? = null
    private var address: AddressDto? = null

    /**
     * Field names differ on the domain side, such as cellPhone to phone, birthday to birthDate,
     * and issuedAt to produceDate. A null string skips its parser through ?.let, so no parser is
     * ever handed null.
     */
    override fun convert(): PersonInfo {
        // isTrusted is always false here. Only inn, birthday, issue date and phone are parsed
        // into typed values; a missing document or address makes all of its fields null, yet
        // PassportId.create is still called with null series and number.
        return PersonInfo(
            isTrusted = false,
            firstName = firstName,
            lastName = lastName,
            middleName = middleName,
            email = email,
            inn = inn?.let { Inn.create(it) },
            birthPlace = birthPlace,
            birthDate = birthday?.convertLocalDate(),
            passportId = PassportId.create(
                series = document?.series,
                number = document?.number
            ),
            givenBy = document?.issuer,
            departmentCode = document?.issuerCode,
            produceDate = document?.issuedAt?.convertLocalDate(),
            fullAddress = address?.fullAddress,
            zipCode = address?.zipCode,
            region = address?.region,
            area = address?.area,
            city = address?.city,
            settlement = address?.settlement,
            street = address?.street,
            house = address?.house,
            building = address?.building,
            frame = address?.frame,
            flat = address?.flat,
            phone = cellPhone?.let { createMobilePhone(it) }
        )
    }
}
