/*
 * Persists editable forms through FormStorageSource and exposes each as its own MutableStateFlow,
 * so callers read the latest value or observe changes. Each flow is created on first access and
 * seeded from storage. saveForm persists and emits a form, then syncs shared fields. The phone is
 * copied between the payment and registration forms, and source between the address and
 * registration forms.
 */
package ru.zensabex.lk.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.form.InvestorAdditionalForm
import ru.zensabex.data.editable_form.form.InvestorAddressForm
import ru.zensabex.data.editable_form.form.InvestorProfileForm
import ru.zensabex.data.editable_form.setValue
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.data.storage.form.FormStorageSource
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.domain.model.registration.BuyConfirmationForm
import ru.zensabex.lk.domain.model.registration.ForeignRequisitesForm
import ru.zensabex.lk.domain.model.registration.PaymentForm
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.lk.domain.repository.FormRepository

class FormRepositoryImpl(source: PreferencesHelper) : FormRepository {

    private val formSource = FormStorageSource(source)

    /**
     * The form instances are built at construction, but storage is read only when the lazy value
     * is first needed.
     */
    private val registrationFormSource by lazy(getForm(RegistrationForm()))
    private val addressFormSource by lazy(getForm(AddressForm()))
    private val paymentFormSource by lazy(getForm(PaymentForm()))
    private val buyConfirmationFormSource by lazy(getForm(BuyConfirmationForm()))
    private val foreignRequisitesFromSource by lazy(getForm(ForeignRequisitesForm()))
    private val personalDataFormSource by lazy(getForm(InvestorProfileForm()))
    private val personalAdditionalDataFormSource by lazy(getForm(InvestorAdditionalForm()))
    private val permanentAddressFormSource by lazy(getForm(InvestorAddressForm(FormId.InvestorPermanentAddress)))
    private val residentialAddressFormSource by lazy(getForm(InvestorAddressForm(FormId.InvestorResidentialAddress)))
    

    /**
     * Returns a factory lambda rather than a flow, which is what lets the result be passed
     * straight to lazy.
     */
    private fun <T : EditableForm> getForm(form: T) = { MutableStateFlow(formSource.getForm(form)) }

    override val registrationForm: RegistrationForm get() = registrationFormSource.value

    override val addressForm: AddressForm get() = addressFormSource.value

    override val paymentForm: PaymentForm get() = paymentFormSource.value

    override val foreignRequisitesForm: ForeignRequisitesForm get() = foreignRequisitesFromSource.value

    override fun getForm(id: FormId): EditableForm {
        return getSource(id).value
    }

    override fun saveForm(form: EditableForm) {
        // The follow-up handlers write through updateForm rather than saveForm. Because of this, a
        // synced form does not trigger another round of syncing back.
        updateForm(form)

        when (form) {
            is RegistrationForm -> onAfterRegistrationFormSave(form)
            is AddressForm -> onAfterAddressFormSave(form)
            is PaymentForm -> onAfterPaymentFormSave(form)
            else -> Unit
        }
    }

    private fun updateForm(form: EditableForm) {
        formSource.saveForm(form)
        // Storage is written first, then the flow. StateFlow collectors see the new value only if
        // it is not equal to the current one.
        getSource(form.id).tryEmit(form)
    }

    // при сохранении формы платежа, мы сохраняем номер телефона
    // также нужно сохранить его и в форму регистрации
    private fun onAfterPaymentFormSave(form: PaymentForm) {
        val registrationForm = this.registrationForm
        // The registration phone field is given the payment phone value. updateField then produces
        // the registration form that gets persisted and emitted.
        val phonePho = registrationForm.phone.setValue(form.phone.value)

        registrationForm.updateField(phonePho)
            .let(::updateForm)
    }

    // при сохранении формы адреса переносим поле source в форму регистрации
    private fun onAfterAddressFormSave(form: AddressForm) {
        registrationForm
            .copy(source = form.source)
            .let(::updateForm)
    }

    private fun onAfterRegistrationFormSave(form: RegistrationForm) {
        paymentForm.run {
            phone.setValue(form.phone.value)
                .let(::updateField)
                .let(::updateForm)
        }

        // Mirrors the registration source into the address form, the reverse of
        // onAfterAddressFormSave.
        addressForm.copy(source = form.source).let(::updateForm)
    }

    override fun getFormsStream(formId: FormId): StateFlow<EditableForm> {
        return getSource(formId)
    }

    /**
     * Each FormId has its own branch. Reading a property here triggers that flow's lazy creation.
     * The cast lets updateForm emit any EditableForm into the typed flow.
     */
    private fun getSource(id: FormId): MutableStateFlow<EditableForm> {
        return when (id) {
            FormId.Registration -> registrationFormSource
            FormId.Address -> addressFormSource
            FormId.Payment -> paymentFormSource
            FormId.InvestorForm -> personalDataFormSource
            FormId.InvestorAdditionalForm -> personalAdditionalDataFormSource
            FormId.InvestorPermanentAddress -> permanentAddressFormSource
            FormId.InvestorResidentialAddress -> residentialAddressFormSource
            FormId.BuyConfirmation -> buyConfirmationFormSource
            FormId.SelectForeignRequisites -> foreignRequisitesFromSource
        } as MutableStateFlow<EditableForm>
    }
}
