/*
 * Serializable investor profile with names, birth data, contacts, tax number, identity document,
 * two addresses and status flags. displayFullName is derived once, at construction, from the name
 * parts.
 */
package ru.zensabex.core.domain.model.user

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.MobilePhone

data class Investor(
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val birthday: LocalDate?,
    val birthPlace: String?,
    val email: String?,
    val fullName: String,
    val publicOfficial: PublicOfficial,
    val publicOfficialReason: String?,
    val phone: MobilePhone?,
    val usaCitizen: Boolean,
    val inn: Inn?,
    val document: InvestorDocument?,
    val permanentAddress: InvestorAddress?,
    val residentialAddress: InvestorAddress?,
    val legal: Boolean,
    val emailVerificationStatus: EmailVerificationStatus,
    val rfResident: Boolean,
) : Serializable {
    /**
     * Null parts are skipped and lastName is left out. For example, "X" and "Y" give "X Y", two
     * nulls give "", and an empty first name with "Y" gives " Y".
     */
    val displayFullName: String = listOfNotNull(firstName, middleName).joinToString(" ")
}
