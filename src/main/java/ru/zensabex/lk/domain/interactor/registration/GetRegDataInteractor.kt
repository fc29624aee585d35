/*
 * Assembles RegistrationData from the three forms held by FormRepository. Name, phone, passport,
 * source and the trusted flag come from the registration form, and email and INN come from the
 * payment form. The address is attached only when the address form passes its validity check,
 * otherwise it is null. Phone and passport must already be parseable, because invoke throws
 * instead of returning a partial result.
 */
package ru.zensabex.lk.domain.interactor.registration

import ru.zensabex.core.domain.model.registration.Address
import ru.zensabex.core.domain.model.registration.Passport
import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.data.editable_form.getDate
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.lk.domain.repository.FormRepository

class GetRegDataInteractor(
    private val formRepository: FormRepository,
) {
    operator fun invoke(): RegistrationData {
        // An invalid address form does not fail registration; it leads to a null address.
        val address = formRepository.addressForm.takeIf { it.isValid() }
        val paymentForm = formRepository.paymentForm
        val regForm = formRepository.registrationForm

        // Both `!!` throw a NullPointerException if the phone cannot be parsed or any passport
        // part is missing, so the forms must be valid before this is called.
        val phone = createMobilePhone(regForm.phone.value)!!
        val passport = regForm.getPassport()!!
        val inn = Inn.create(paymentForm.inn.value)

        // esia is true only for the ESIA and DIGITAL_PROFILE sources, and isTrusted takes the
        // form's trusted flag.
        return RegistrationData(
            isTrusted = regForm.isTrusted,
            esia = regForm.source == RegInputMethod.ESIA ||
                    regForm.source == RegInputMethod.DIGITAL_PROFILE,
            email = paymentForm.email.value,
            phone = phone,
            firstName = regForm.firstName.value,
            lastName = regForm.lastName.value,
            middleName = regForm.middleName.value,
            inn = inn,
            passport = passport,
            address = address?.getAddress(),
        )
    }

    /**
     * Returns null when the passport id, issue date or birth date cannot be parsed; the other
     * fields are copied as raw strings.
     */
    private fun RegistrationForm.getPassport(): Passport? {
        val passportId = PassportId.create(id_2.value) ?: return null
        // The form's produceDate is read here and stored as the passport's produceDate.
        val publicationDate = produceDate.getDate() ?: return null
        val birthDate = this.birthDate.getDate() ?: return null

        return Passport(
            birthDate = birthDate,
            birthPlace = birthPlace.value,
            passportId = passportId,
            givenBy = givenBy.value,
            departmentCode = departmentCode.value,
            produceDate = publicationDate,
        )
    }

    /**
     * Copies each field's raw value without checks; invoke only calls this after the form's
     * isValid check.
     */
    private fun AddressForm.getAddress() = Address(
        zipCode = zipCode.value,
        region = region.value,
        area = area.value,
        city = city.value,
        settlement = settlement.value,
        street = street.value,
        house = house.value,
        building = building.value,
        frame = frame.value,
        flat = flat.value,
    )
}
