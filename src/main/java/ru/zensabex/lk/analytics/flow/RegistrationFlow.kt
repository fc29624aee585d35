/*
 * Turns registration-funnel UI events into analytics events on the transport. The first-step
 * screen and the INN lookup result also report a CRM event through the silent interactor. The
 * class keeps no mutable state, so each method is self-contained. Several actions emit more than
 * one event, always in the fixed order written in the method.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationInnAutoQueryErrorEvent
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationInnAutoQuerySuccessEvent
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep1ScrnEvent
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.third_part_authorization.domain.EsiaResult

class RegistrationFlow(
    private val transport: AnalyticsTransport,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor
) {
    fun onFirstStepShow() {
        transport.send("af_reg_step1_new_scrn")
        sendCrmEventInteractor(RegistrationStep1ScrnEvent)
    }

    /**
     * A null inn is treated as a failed automatic lookup. In both branches the CRM event goes out
     * before the analytics event, and only the success CRM event carries the inn.
     */
    fun onInnResult(inn: Inn?) {
        if (inn != null) {
            sendCrmEventInteractor(RegistrationInnAutoQuerySuccessEvent(inn))
            transport.send("af_reg_step2_INN_autoquery_success_bg")
        } else {
            sendCrmEventInteractor(RegistrationInnAutoQueryErrorEvent)
            transport.send("af_reg_step2_INN_autoquery_error_bg")
        }
    }

    fun onThirdStepShow() {
        transport.send("af_application_address_show")
    }

    /**
     * af_fields_count counts the editable fields whose source is not externalSourceOnly. For
     * example, 5 editable fields with 2 marked external-only send "3".
     */
    fun onSecondStepShow(form: RegistrationForm) {
        transport.send(
            "af_application_pass_show",
            "af_type" to form.source.getName(),
            "af_fields_count" to form.editableFields.count { !it.source.externalSourceOnly }.toString()
        )
    }

    /**
     * This `when` is exhaustive over RegInputMethod and has no else branch, so adding an enum
     * constant breaks compilation until it is mapped here. Each label equals its constant's name.
     */
    private fun RegInputMethod.getName(): String {
        return when (this) {
            RegInputMethod.ESIA -> "ESIA"
            RegInputMethod.DIGITAL_PROFILE -> "DIGITAL_PROFILE"
            RegInputMethod.MANUAL -> "MANUAL"
            RegInputMethod.SCAN -> "SCAN"
            RegInputMethod.INSTANT_SCAN -> "INSTANT_SCAN"
            RegInputMethod.ALFA_ID -> "ALFA_ID"
        }
    }

    /**
     * The Boolean is sent as the string "true" or "false".
     */
    fun onForthStepShow(invalidInn: Boolean) {
        transport.send("af_application_addinfo_show", "af_inn_show" to invalidInn.toString())
    }

    /**
     * With an error field, the event carries that field's id value as af_next_error. Without one,
     * the same event is sent with no parameters.
     */
    fun onForthStepButtonClick(errorField: Field?) {
        if (errorField != null) {
            transport.send("af_application_addinfo_next_click", "af_next_error" to errorField.id.value)
        } else {
            transport.send("af_application_addinfo_next_click")
        }
    }

    /**
     * The name is interpolated into the event name itself, so each payment field produces a
     * distinct event; the name is not checked.
     */
    fun onPaymentFieldClick(name: String) {
        transport.send("af_application_addinfo_${name}_click")
    }

    fun onForthStepActionClick() {
        transport.send("af_reg_step4_end_new_tap")
    }

    /**
     * One tap emits three events, in this order.
     */
    fun onFirstStepContinueClick() {
        transport.send("af_reg_step1_end_new_tap")
        transport.send("af_registration_step1_end")
        transport.send("af_reg_step1_phone_tap")
    }

    /**
     * Only a RegistrationSuccess whose info is trusted counts as success. Every other result,
     * including an untrusted success, logs the error event.
     */
    fun onEsiaResult(result: EsiaResult) {
        transport.send(
            when {
                result is EsiaResult.RegistrationSuccess && result.info.isTrusted -> "af_reg_step2_gosuslugi_true"
                else -> "af_reg_step2_gosuslugi_error"
            }
        )
    }

    /**
     * Uses the same success rule as onEsiaResult, but with separate event names.
     */
    fun onDigitalResult(result: EsiaResult) {
        transport.send(
            when {
                result is EsiaResult.RegistrationSuccess && result.info.isTrusted -> "af_reg_step2_gosuslugi_2_true"
                else -> "af_reg_step2_gosuslugi_2_error"
            }
        )
    }

    fun onNewAnketaScanClick(source: RegInputMethod) {
        transport.send(
            "af_application_pass_widget_click",
            "af_type" to source.getName()
        )
    }

    /**
     * Only the error-free path logs the step-2 end events, three of them in this order. With an
     * invalid field, just the next-click event is sent, tagged with the field's id.
     */
    fun onNewAnketaToAddressClick(invalidField: Field?) {
        if (invalidField != null) {
            transport.send(
                "af_application_pass_next_click",
                "af_next_error" to invalidField.id.value
            )
        } else {
            transport.send("af_registration_step2_end")
            transport.send("af_reg_step2_end_new_tap")
            transport.send("af_application_pass_next_click")
        }
    }

    /**
     * The field id becomes part of the event name, giving one event per field.
     */
    fun onFieldEditClick(fieldId: String) {
        transport.send("af_application_field_${fieldId}_click")
    }

    fun onInnSkip() {
        transport.send("af_reg_step2_withoutINN_bg")
    }

    /**
     * This is an exhaustive `when` like getName, so a new input method must be given its own end
     * event here.
     */
    fun onGoToThirdStep(form: RegistrationForm) {
        transport.send(
            when (form.source) {
                RegInputMethod.ESIA -> "af_reg_step2_esia_end"
                RegInputMethod.DIGITAL_PROFILE -> "af_reg_step2_digital_profile_end"
                RegInputMethod.MANUAL -> "af_reg_step2_manual_end"
                RegInputMethod.SCAN -> "af_reg_step2_scan_end"
                RegInputMethod.INSTANT_SCAN -> "af_reg_step2_instant_scan_end"
                RegInputMethod.ALFA_ID -> "af_reg_step2_alfa_id_end"
            }
        )
    }

    /**
     * One show emits two events.
     */
    fun onRegMethodPickerShow() {
        transport.send("af_funnel_idscreen_show")
        transport.send("af_application_idscreen_show")
    }

    fun onEsiaPickerEsiaClick() {
        transport.send("af_funnel_idscreen_state_click")
    }

    fun onDigitalProfileClick() {
        transport.send("af_funnel_idscreen_digital_profile_click")
    }

    fun onEsiaPickerAlfaIdClick() {
        transport.send("af_funnel_idscreen_alfa_click")
    }

    fun onEsiaPickerManualClick() {
        transport.send("af_funnel_idscreen_passport_click")
    }

    fun onRequisitesScreenOpen() {
        transport.send("af_application_bank_show")
    }

    fun onRequisitesButtonClick() {
        transport.send("af_application_bank_next_click")
    }

    fun onScannerClick() {
        transport.send("af_funnel_idscreen_pass_click")
    }

    fun onClosePickerBottomSheet() {
        transport.send("af_funnel_idscreen_close_click")
    }

    fun onAlfaIdError() {
        transport.send("af_funnel_idscreen_alfa_error")
    }
}
