/*
 * Simplified investor profile whose personal, contact, tax and passport fields are all nullable.
 * It can be built from RegistrationData and checked for whether any field is filled.
 */
package ru.zensabex.core.domain.model.user

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.MobilePhone

/** Инвестор - упрощенная модель */
data class ShortInvestor(
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val birthday: LocalDate?,
    val birthPlace: String?,
    val email: String?,
    val phone: MobilePhone?,
    val inn: Inn?,
    val document: InvestorDocument?,
    val permanentAddress: String?,
) : Serializable {

    /**
     * Names, contacts and INN are copied directly. The passport section becomes an
     * InvestorDocument with type null and russianValidPassport true. permanentAddress is the
     * address's string form, or null when there is no address.
     */
    constructor(
        registrationData: RegistrationData
    ) : this(
        firstName = registrationData.firstName,
        middleName = registrationData.middleName,
        lastName = registrationData.lastName,
        birthday = registrationData.passport.birthDate,
        birthPlace = registrationData.passport.birthPlace,
        email = registrationData.email,
        phone = registrationData.phone,
        inn = registrationData.inn,
        document = InvestorDocument(
            type = null,
            passportId = registrationData.passport.passportId,
            givenBy = registrationData.passport.givenBy,
            departmentCode = registrationData.passport.departmentCode,
            produceDate = registrationData.passport.produceDate,
            russianValidPassport = true,
        ),
        permanentAddress = registrationData.address?.toString(),
    )

    /**
     * Returns true only when all ten fields are null. An empty string, or a document whose own
     * fields are all null, still counts as filled and gives false.
     */
    fun isEmptyInvestor(): Boolean {
        fun listOfNotNullShortInvestor(): List<Any>{
            return listOfNotNull(
                firstName,
                middleName,
                lastName,
                birthday,
                birthPlace,
                email,
                phone,
                inn,
                document,
                permanentAddress
            )
        }

        return listOfNotNullShortInvestor().isEmpty()
    }

}
