/*
 * Holds a person's passport details, issuing data and dates as a serializable value with no
 * behavior.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.value_object.PassportId

class Passport(
    val birthDate: LocalDate,
    val birthPlace: String,
    val passportId: PassportId,
    val givenBy: String,
    val departmentCode: String,
    val produceDate: LocalDate
) : Serializable
