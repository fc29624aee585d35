/*
 * Writes server-side values from a BadPersonalData into the matching fields of the address,
 * registration and payment forms held by FormRepository. The three forms are read once and then
 * replaced in local variables as each difference is applied. All three are saved back at the end,
 * even those no difference touched. Difference types without a branch are ignored.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.user.BadPersonalData
import ru.zensabex.core.domain.model.user.DifferenceType
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.updateFieldValue
import ru.zensabex.lk.domain.model.registration.getAddressForm
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.utils.toAddress

class ChangePersonalDataFromServerInteractor(
    private val formRepository: FormRepository
) {

    operator fun invoke(data: BadPersonalData) {
        // These are vars because each update yields a new form that is assigned back, so later
        // differences build on earlier ones; if two differences hit the same field, the later one
        // wins.
        var addressForm = formRepository.addressForm
        var paymentForm = formRepository.paymentForm
        var registrationForm = formRepository.registrationForm

        data.fieldsDifference.forEach { difference ->
            when (difference.type) {
                DifferenceType.EMAIL -> {
                    paymentForm = paymentForm.updateFromServer(difference.serverValue) {
                        email
                    }
                }
                DifferenceType.PHONE -> {
                    // The phone is passed through createMobilePhone first; when that returns null,
                    // null is written as the field value.
                    registrationForm =
                        registrationForm.updateFromServer(
                            createMobilePhone(difference.serverValue)?.toString()
                        ) {
                            phone
                        }
                }
                DifferenceType.SERIES_AND_NUMBER -> {
                    registrationForm =
                        registrationForm.updateFromServer(difference.serverValue) {
                            id_2
                        }
                }
                DifferenceType.INN -> {
                    paymentForm = paymentForm.updateFromServer(difference.serverValue) {
                        inn
                    }
                }
                DifferenceType.BIRTHDAY -> {
                    registrationForm =
                        registrationForm.updateFromServer(difference.serverValue) {
                            birthDate
                        }
                }
                DifferenceType.BIRTHPLACE -> {
                    registrationForm =
                        registrationForm.updateFromServer(difference.serverValue) {
                            birthPlace
                        }
                }
                DifferenceType.GIVEN_BY -> {
                    registrationForm =
                        registrationForm.updateFromServer(difference.serverValue) {
                            givenBy
                        }
                }
                DifferenceType.DEPARTMENT_CODE -> {
                    registrationForm =
                        registrationForm.updateFromServer(difference.serverValue) {
                            departmentCode
                        }
                }
                DifferenceType.PRODUCE_DATE -> {
                    registrationForm =
                        registrationForm.updateFromServer(difference.serverValue) {
                            produceDate
                        }
                }
                DifferenceType.PERMANENT_ADDRESS -> {
                    // Unlike the other branches, this rebuilds the whole address form from the
                    // parsed server value, so any edits already in addressForm are dropped.
                    addressForm = getAddressForm(difference.serverValue.toAddress())
                }
                else -> {}
            }
        }

        // Saved in the order address, registration, payment.
        listOf(
            addressForm,
            registrationForm,
            paymentForm
        ).forEach {
            formRepository.saveForm(it)
        }
    }

    /**
     * Helper: takes the field chosen by getField, builds its new version with updateFieldValue,
     * and asks the form to swap it in with updateField. It then casts the result back to T;
     * because T is reified, that cast is checked and throws if updateField returns another form
     * type.
     */
    private inline fun <reified T : EditableForm> T.updateFromServer(
        value: String?,
        getField: T.() -> Field
    ): T {
        return updateField(
            updateFieldValue(
                getField(), value
            )
        ) as T
    }
}
