/*
 * Holds a person's name, contacts, tax and passport data and address. It computes a display name
 * and a completeness flag once, when the object is built. Because they are stored fields, copy()
 * recomputes them from the new values.
 */
package ru.zensabex.core.domain

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.PassportId

data class PersonInfo(
    val isTrusted: Boolean,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val email: String?,
    val inn: Inn?,
    val birthPlace: String?,
    val birthDate: LocalDate?,
    val passportId: PassportId?,
    val givenBy: String?,
    val departmentCode: String?,
    val produceDate: LocalDate?,
    val fullAddress: String?,
    val zipCode: String? = null,
    val region: String? = null,
    val area: String? = null,
    val city: String? = null,
    val district: String? = null,
    val settlement: String? = null,
    val street: String? = null,
    val house: String? = null,
    val building: String? = null,
    val frame: String? = null,
    val flat: String? = null,
    val phone: MobilePhone? = null
) : Serializable {

    /**
     * Null name parts become empty strings, so the template below never prints "null".
     */
    private val fName = if (firstName != null) firstName else ""
    private val mName = if (middleName != null) middleName else ""
    private val lName = if (lastName != null) lastName else ""
    /**
     * Order is last, first, middle. For example, lastName "B", firstName "A" and middleName null
     * give "B A " with a trailing space.
     */
    val fullName: String = "$lName $fName $mName"

    /**
     * Requires every name part, birth data, passport issue data and fullAddress. Email, inn,
     * phone, isTrusted and the split address fields are not checked.
     */
    val isValid: Boolean = !firstName.isNullOrEmpty() &&
            !lastName.isNullOrEmpty() &&
            !middleName.isNullOrEmpty() &&
            birthDate != null &&
            !birthPlace.isNullOrEmpty() &&
            !givenBy.isNullOrEmpty() &&
            produceDate != null &&
            !departmentCode.isNullOrEmpty() &&
            !fullAddress.isNullOrEmpty() &&
            passportId != null
}
