/*
 * Exposes four typed registration-related forms, plus lookup, streaming and saving of editable
 * forms by FormId. The getPhone extension applies digitsOnly to the registration phone, then
 * removePrefix drops one leading "7", so a value starting "77" loses only the first 7.
 */
package ru.zensabex.lk.domain.repository

import kotlinx.coroutines.flow.StateFlow
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.domain.model.registration.ForeignRequisitesForm
import ru.zensabex.lk.domain.model.registration.PaymentForm
import ru.zensabex.lk.domain.model.registration.RegistrationForm

/**
 * В полях нет удаления символов при блюре, лишние символы удаляются при изменении между onLocatedChanged и onChanged
 */
interface FormRepository {
    val registrationForm: RegistrationForm
    val addressForm: AddressForm
    val foreignRequisitesForm: ForeignRequisitesForm
    val paymentForm: PaymentForm

    fun getForm(id: FormId): EditableForm
    /**
     * The stream emits nullable values, so observers must handle null.
     */
    fun getFormsStream(formId: FormId): StateFlow<EditableForm?>

    fun saveForm(form: EditableForm)
}

/**
 * Номер телефона.
 */
fun FormRepository.getPhone() = registrationForm.phone.value.digitsOnly().removePrefix("7")
