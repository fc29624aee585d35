/*
 * Copies passport scanner results into a registration form one field at a time through chained
 * updateField calls, leaving a field unchanged whenever its scanned value is blank, unparsable or
 * rejected.
 */
package ru.zensabex.lk.domain.utils

import org.joda.time.LocalDate

import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.core.utils.ruLocalDateFormat
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.setDate
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.passport_scanner.camera.ScanResult

fun ScanResult.fillForm(form: RegistrationForm): RegistrationForm {
    // May be null, in which case id_2 is left as it was.
    val id = PassportId.create(series, number)
    return form
        .updateField(form.birthPlace.updateNonNull(birthplace))
        .updateField(form.givenBy.updateNonNull(authority))
        .updateField(form.departmentCode.updateNonNull(authorityCode))
        .updateField(form.id_2.updateNonNull(id?.toString()))
        .updateField(form.birthDate.updateNonNullDate(birthDate))
        .updateField(form.produceDate.updateNonNullDate(issueDate))
        .updateField(form.firstName.updateNonNull(firstName))
        .updateField(form.lastName.updateNonNull(lastName))
        .updateField(form.middleName.updateNonNull(patronymic))
}

/**
 * Keeps the field when the value is null or blank, or when setUnmaskedValue returns null.
 */
fun Field.updateNonNull(value: String?) = if (value.isNullOrBlank()) this else setUnmaskedValue(value) ?: this

/**
 * Dates use ruLocalDateFormat; any parse exception, or a null from setDate, returns the field
 * unchanged.
 */
fun Field.updateNonNullDate(value: String?) = (try { LocalDate.parse(value, ruLocalDateFormat) } catch (e: Exception) { null })
    ?.let { setDate(it) }
    ?: this
