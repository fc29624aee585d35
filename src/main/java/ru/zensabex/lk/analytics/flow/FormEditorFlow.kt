/*
 * Turns form-editing actions into analytics and CRM events. onFieldSwitched stores the value a
 * field had on entry, and onInnLoaded stores an INN that came from elsewhere. onFieldEditFinished
 * compares the finished value with both before reporting a manually entered INN, then looks up a
 * per-field event in the map chosen by the form id. onClose clears this shared state, so one
 * instance should follow one form session at a time.
 */
package ru.zensabex.lk.analytics.flow

import kotlin.collections.mapOf
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.InnTypeErrorEvent
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationInnManualEndEvent

/**
 * Поток заполнения форм
 *
 */
class FormEditorFlow(
    private val transport: AnalyticsTransport,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor,
) {

    /**
     * Field-to-event table for every form except FormId.Payment; a field id absent here sends no
     * event on edit finish.
     */
    private val editedField2EventCommon = mapOf(
        FormBuilder.FID_EMAIL to "af_reg_step2_mail_tap",
        FormBuilder.FID_LAST_NAME to "af_reg_step2_surname_tap",
        FormBuilder.FID_MIDDLE_NAME to "af_reg_step2_middleName_tap",
        FormBuilder.FID_NAME to "af_reg_step2_name_tap",
        FormBuilder.FID_PASSPORT_ID to "af_reg_step2_numberPassport_tap",
        FormBuilder.FID_BIRTH_DATE to "af_reg_step2_dateBirth_tap",
        FormBuilder.FID_BIRTH_PLACE to "af_reg_step2_placeBirth_tap",
        FormBuilder.FID_PASSPORT_GIVEN_BY to "af_reg_step2_Issued_tap",
        FormBuilder.FID_DEPARTMENT_CODE to "af_reg_step2_Code_tap",
        FormBuilder.FID_PRODUCE_DATE to "af_reg_step2_datePassport_tap",
    )
    /**
     * Used only for FormId.Payment, so in that form only the phone field produces an edit event.
     */
    private val editedField2EventPayment = mapOf(
        FormBuilder.FID_PHONE to "af_registration_step4_tel_true",
    )

    private var currentFieldId: FieldId? = null
    /**
     * Value captured by onFieldSwitched; isFieldUpdated compares against it, so finishing with an
     * unchanged value is not reported.
     */
    private var currentFieldValue: String? = null
    /**
     * INN value from onInnLoaded; a finished INN equal to it is not treated as typed by the user
     * and sends no INN events.
     */
    private var loadedInn: String? = null

    fun onManualAddressInput() {
        transport.send("af_reg_step3_adress_NotFound")
        transport.send("af_application_addres_onebyone_click")
    }

    fun onFnsClick() {
        transport.send("af_registration_step2_INN_zapros_FNS")
    }

    fun onAddressFilledByAutocomplete() {
        transport.send("af_registration_step3_adress_true")
    }

    fun onFieldValidationError(field: Field) {
        if (field.type is Field.Type.Inn) {
            transport.send("af_registration_step2_INN_error")

            // The CRM event is sent only when the invalid INN value is exactly 12 characters long;
            // other lengths send just the transport event.
            if (field.value.length == 12) {
                sendCrmEventInteractor(InnTypeErrorEvent())
            }
        }
    }

    fun onFieldEditFinished(field: Field, formId: FormId) {
        if (field.isValid().not()) {
            return
        }

        // All three checks must hold. For example, the field held A on switch, no INN was loaded
        // and it finishes valid with B, so both events fire; finishing with A, or with the loaded
        // INN, sends neither.
        if (isInn(field) && loadedInn != field.value && isFieldUpdated(field)) {
            transport.send("af_registration_step2_INN_true")
            sendCrmEventInteractor(RegistrationInnManualEndEvent(field.value))
        }

        val event = when (formId) {
            FormId.Payment -> editedField2EventPayment[field.id]
            else -> editedField2EventCommon[field.id]
        }

        event?.let(transport::send)
    }

    fun onInnLoaded(inn: Inn) {
        loadedInn = inn.value
    }

    fun onFieldError(field: Field) {
        transport.send("af_application_field_${field.id.value}_error")
    }

    fun onAddressAutoCompleteClick() {
        transport.send("af_application_addres_list_click")
    }

    fun onNextClick(fieldId: FieldId) {
        transport.send(
            "af_application_nextfield_click",
            "fieldId" to fieldId.value,
        )
    }

    fun onPrevClick(fieldId: FieldId) {
        transport.send(
            "af_application_backfield_click",
            "fieldId" to fieldId.value,
        )
    }

    fun onCloseClick(fieldId: FieldId) {
        transport.send(
            "af_application_closefield_click",
            "fieldId" to fieldId.value,
        )
    }

    /**
     * Clearing loadedInn on entering the INN field stops an earlier loaded INN from hiding what is
     * typed now; onInnLoaded must come after this call to count.
     */
    fun onFieldSwitched(field: Field) {
        if (isInn(field)) {
            loadedInn = null
        }

        currentFieldId = field.id
        currentFieldValue = field.value
    }

    fun onClose() {
        currentFieldId = null
        currentFieldValue = null
        loadedInn = null
    }

    private fun isInn(field: Field) = field.id == FormBuilder.FID_INN

    private fun isFieldUpdated(field: Field) = currentFieldValue != field.value
}
