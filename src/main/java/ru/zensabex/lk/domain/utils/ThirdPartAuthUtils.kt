/*
 * Builds fresh copies of the registration, address and payment forms from a PersonInfo received
 * through an external sign-in method. Each public entry point picks its RegInputMethod, runs the
 * payment, registration and address fillers, then sets the isTrusted flag, the step and, for ESIA
 * only, which key fields stay editable. The fillers first mark every field MANUAL, then write each
 * received value through updateUnmaskedValue or updateDateValue. Those helpers give a field the
 * external source only when the value is present and valid, optionally disabling it.
 */
package ru.zensabex.lk.domain.utils

import java.util.Locale

import org.joda.time.LocalDate

import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.data.editable_form.setDate
import ru.zensabex.data.editable_form.setEnabled
import ru.zensabex.data.editable_form.setSource
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.domain.model.registration.PaymentForm
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.lk.domain.model.registration.setAutoloadInn
import ru.zensabex.lk.domain.model.registration.setStep
import ru.zensabex.lk.presentation.registration.form.Step

/**
 * ESIA variant: fields stay enabled while filling, and availability is decided afterwards from the
 * trust result; the step is always Personal and the registration form comes first in the list.
 */
fun PersonInfo.fillForms(
    registrationForm: RegistrationForm,
    paymentForm: PaymentForm,
): List<EditableForm> {
    val method = RegInputMethod.ESIA
    val newPaymentForm = fillPaymentForm(
        paymentForm = paymentForm,
        source = method
    )
    val newRegistrationForm = fillRegistrationForm(
        form = registrationForm,
        source = method,
        disableValidField = false
    )
    val newAddressForm = fillAddressForm(
        AddressForm(
            source = method
        )
    )
    // Both conditions are needed, e.g. person flag true but middleName invalid gives false, so the
    // form keeps its earlier source and updateTrustedFieldsAvailability(true) leaves the four key
    // fields editable.
    val isTrusted = this.isTrusted && newRegistrationForm.isTrustedDataFilled()
    val updatedRegistrationForm = newRegistrationForm.copy(
        source = if (!isTrusted) newRegistrationForm.source else method,
        isTrusted = isTrusted
    )
        .setStep(Step.Personal)
        .updateTrustedFieldsAvailability(!isTrusted)
    return listOf(updatedRegistrationForm, newAddressForm, newPaymentForm)
}

/**
 * Digital profile variant: every valid filled field is disabled, and the source is always
 * DIGITAL_PROFILE whatever the isTrusted result.
 */
fun PersonInfo.fillFormsByDigital(
    registrationForm: RegistrationForm,
    paymentForm: PaymentForm,
): List<EditableForm> {
    val method = RegInputMethod.DIGITAL_PROFILE

    val newPaymentForm = fillPaymentForm(
        paymentForm = paymentForm,
        source = method
    )
    val newRegistrationForm = fillRegistrationForm(
        form = registrationForm,
        source = method,
        disableValidField = true
    )
    val newAddressForm = fillAddressForm(
        AddressForm(
            source = method
        )
    )
    val isTrusted = this.isTrusted && newRegistrationForm.isTrustedDataFilled()
    // The step is Address only when the whole registration form validates, so the user skips the
    // personal step only with complete data.
    val step = if (newRegistrationForm.isValid()) Step.Address else Step.Personal
    val registrationFormWithStep = newRegistrationForm.copy(
        source = method,
        isTrusted = isTrusted
    ).setStep(step)
    return listOf(registrationFormWithStep, newAddressForm, newPaymentForm)
}

/**
 * Alfa ID variant: isTrusted is always false and the step always Personal; the list starts with
 * the payment form, unlike the other two entry points, so callers reading by position must account
 * for it.
 */
fun PersonInfo.fillFormsByAlfaId(
    registrationForm: RegistrationForm,
    paymentForm: PaymentForm,
): List<EditableForm> {
    val method = RegInputMethod.ALFA_ID
    val newPaymentForm = fillPaymentForm(
        paymentForm = paymentForm,
        source = method
    )
    val newRegistrationForm = fillRegistrationForm(
        form = registrationForm,
        source = method,
        disableValidField = true
    ).setStep(Step.Personal)
    val registrationFormWithMethod = newRegistrationForm.copy(
        source = method,
        isTrusted = false
    )
    val newAddressForm = fillAddressForm(
        AddressForm(
            source = method
        )
    )
    return listOf(newPaymentForm, registrationFormWithMethod, newAddressForm)
}

/**
 * Only these four fields decide the isTrusted flag; birthDate is handled separately in
 * updateTrustedFieldsAvailability.
 */
private fun RegistrationForm.isTrustedDataFilled(): Boolean {
    return lastName.isValid() && firstName.isValid()
            && middleName.isValid() && id_2.isValid()
}

/**
 * Copies the received address into the form and chooses between raw and detailed entry; missing
 * parts become empty strings.
 */
private fun PersonInfo.fillAddressForm(form: AddressForm): AddressForm {
    var resultForm = form
    // Strips a leading "г " from the region and "ул " from the street, so "г Москва" becomes
    // "Москва" before matching.
    val region = region.orEmpty().removePrefix("г ")
    val street = street.orEmpty().removePrefix("ул ")
    val moscowRegion = region.lowercase(Locale.getDefault()).contains("москва")
    // The city field is replaced by the region name for the two listed cities and taken from the
    // person's city otherwise, e.g. region "г Москва" puts "Москва" into city whatever
    // PersonInfo.city holds.
    val newRegion = when {
        moscowRegion -> "Москва"
        region.lowercase(Locale.getDefault()).contains("санкт-петербург") -> "Санкт-Петербург"
        else -> city.orEmpty()
    }

    // Fields are read from the incoming form but applied to resultForm, which works because
    // updateField replaces a field by identity rather than merging values.
    resultForm = resultForm.updateField(form.raw.setUnmaskedValue(fullAddress.orEmpty()))
    resultForm = resultForm.updateField(form.zipCode.setUnmaskedValue(zipCode.orEmpty()))
        .updateField(form.region.setUnmaskedValue(region))
        .updateField(form.area.setUnmaskedValue(area.orEmpty()))
        .updateField(form.city.setUnmaskedValue(newRegion))
        .updateField(form.settlement.setUnmaskedValue(settlement.orEmpty()))
        .updateField(form.street.setUnmaskedValue(street))
        .updateField(form.house.setUnmaskedValue(house.orEmpty()))
        .updateField(form.building.setUnmaskedValue(building.orEmpty()))
        .updateField(form.frame.setUnmaskedValue(frame.orEmpty()))
        .updateField(form.flat.setUnmaskedValue(flat.orEmpty()))
    val isFilled = !resultForm.raw.value.isBlank()
    // Detailed fields are only taken into account when no raw address was received
    val isEnabled = !isFilled && resultForm.detailedAddressFields
        .any { field -> field.isValid() && field.value.isNotBlank() }
    // isRawAddressAutoload mirrors whether a full address string was received.
    return resultForm.copy(isDetailedForm = isEnabled, isRawAddressAutoload = isFilled)
}

/**
 * Fills seven text fields and two dates; any field whose value is missing or invalid keeps the
 * MANUAL source set by the reset loop.
 */
@Suppress("CyclomaticComplexMethod")
private fun PersonInfo.fillRegistrationForm(
    form: RegistrationForm,
    source: RegInputMethod,
    disableValidField: Boolean,
): RegistrationForm {
    var resultForm = form
    // Every field starts as manually entered before the received data is applied
    for (field in form.fields) {
        // The loop walks the original form's fields, but each update lands on resultForm, so
        // earlier resets are kept.
        resultForm = resultForm.updateField(field.setSource(RegInputMethod.MANUAL))
    }
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.firstName,
        value = firstName,
        source = source,
        disableValidField = disableValidField
    )
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.lastName,
        value = lastName,
        source = source,
        disableValidField = disableValidField
    )
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.middleName,
        value = middleName,
        source = source,
        disableValidField = disableValidField
    )
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.birthPlace,
        value = birthPlace,
        source = source,
        disableValidField = disableValidField
    )
    // A null passportId yields a null value, which updateUnmaskedValue writes as an empty string.
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.id_2,
        value = passportId?.id,
        source = source,
        disableValidField = disableValidField
    )
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.givenBy,
        value = givenBy,
        source = source,
        disableValidField = disableValidField
    )
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.departmentCode,
        value = departmentCode,
        source = source,
        disableValidField = disableValidField
    )
    resultForm = resultForm.updateDateValue(
        field = resultForm.birthDate,
        date = birthDate,
        source = source,
        disableValidField = disableValidField
    )
    resultForm = resultForm.updateDateValue(
        field = resultForm.produceDate,
        date = produceDate,
        source = source,
        disableValidField = disableValidField
    )
    return resultForm
}

/**
 * Payment fields are never disabled here, so the email and INN stay editable for every method.
 */
private fun PersonInfo.fillPaymentForm(
    paymentForm: PaymentForm,
    source: RegInputMethod,
): PaymentForm {
    // innVo is nullable, so a rejected INN leaves the inn field empty with the MANUAL source while
    // setAutoloadInn still receives the null.
    val innVo = Inn.create(inn?.value.orEmpty())
    var resultForm = paymentForm
    // Every field starts as manually entered before the received data is applied
    for (field in paymentForm.fields) {
        // updateField returns the base form type, hence the cast back to PaymentForm.
        resultForm = resultForm.updateField(field.setSource(RegInputMethod.MANUAL)) as PaymentForm
    }
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.email,
        value = email,
        source = source,
        disableValidField = false
    )
    resultForm = resultForm.updateUnmaskedValue(
        field = resultForm.inn,
        value = innVo?.value,
        source = source,
        disableValidField = false
    )
    return resultForm.setAutoloadInn(innVo)
}

/**
 * Unlike updateUnmaskedValue, a null date leaves the field's current value untouched instead of
 * clearing it.
 */
private inline fun <reified T : EditableForm> T.updateDateValue(
    field: Field,
    date: LocalDate?,
    source: RegInputMethod,
    disableValidField: Boolean,
): T {
    val updatedField = date?.let { field.setDate(it) } ?: field
    // A valid date takes the external source and is disabled when disableValidField is true,
    // otherwise keeps its current enabled state; an invalid date is still written but stays
    // MANUAL.
    return if (date != null && updatedField.isValid()) {
        updateField(
            updatedField.setSource(source).setEnabled(!disableValidField && updatedField.enabled)
        ) as T
    } else {
        updateField(
            updatedField
        ) as T
    }
}

/**
 * A null value is written as an empty string, clearing any earlier content of the field.
 */
private inline fun <reified T : EditableForm> T.updateUnmaskedValue(
    field: Field,
    value: String?,
    source: RegInputMethod,
    disableValidField: Boolean,
): T {
    val updatedField = field.setUnmaskedValue(value.orEmpty())
    // Blank input such as "  " is stored but does not mark the field with the external source or
    // change its enabled state.
    return if (value != null && value.isNotBlank() && updatedField.isValid()) {
        updateField(
            updatedField.setSource(source).setEnabled(!disableValidField && updatedField.enabled)
        ) as T
    } else {
        updateField(updatedField) as T
    }
}

/**
 * The four key fields follow isEnabled, while birthDate stays enabled whenever it is empty or
 * invalid, e.g. isEnabled false with no birth date still leaves birthDate editable.
 */
private fun RegistrationForm.updateTrustedFieldsAvailability(
    isEnabled: Boolean,
): RegistrationForm {
    return this
        .updateField(lastName.setEnabled(isEnabled))
        .updateField(firstName.setEnabled(isEnabled))
        .updateField(middleName.setEnabled(isEnabled))
        .updateField(id_2.setEnabled(isEnabled))
        .updateField(birthDate.setEnabled(!birthDate.isFilledAndCorrected() || isEnabled))
}

/**
 * Requires a non-empty value as well as validity.
 */
private fun Field.isFilledAndCorrected(): Boolean = value.isNotEmpty() && isValid()
