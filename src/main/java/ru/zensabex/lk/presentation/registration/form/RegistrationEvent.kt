/*
 * Closed set of registration-flow events. Plain objects cover step changes, scanning, dialogs and
 * warnings, while classes carry the arguments for the next screen. ToPayment, ToRequisites and
 * ToHorizonPeriod each build those arguments from the third step's product and the additional
 * registration info.
 */
package ru.zensabex.lk.presentation.registration.form

import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.lk.domain.registration.RegAdditionalInfo
import ru.zensabex.lk.presentation.form_editor.EditorOptions
import ru.zensabex.lk.presentation.horizon.SelectHorizonArgs
import ru.zensabex.lk.presentation.registration.form.viewmodel.ThirdStepState
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs
import ru.zensabex.lk.presentation.zpif.requisites.RequisitesArgs

sealed class RegistrationEvent {
    object Close : RegistrationEvent()
    object ToSecondStep : RegistrationEvent()
    object ToThirdStep : RegistrationEvent()
    object ToScanPassport : RegistrationEvent()
    object ToAttachDocuments : RegistrationEvent()
    object ShowScanCompleteDialog : RegistrationEvent()
    object MiddleNameWarning : RegistrationEvent()
    object EmptyFlatWarning : RegistrationEvent()

    /**
     * Payment receives only the jwt from the additional info, while requisites and horizon get the
     * whole info object.
     */
    class ToPayment(val args: GuestPaymentArgs) : RegistrationEvent() {
        constructor(
            state: ThirdStepState,
            info: RegAdditionalInfo
        ) : this(GuestPaymentArgs(state.product, info.jwt))
    }

    /**
     * Args are built once at construction, and the state and info are not kept as properties.
     */
    class ToRequisites(state: ThirdStepState, info: RegAdditionalInfo) : RegistrationEvent() {
        val args: RequisitesArgs = RequisitesArgs(state.product, info)
    }

    class ToHorizonPeriod(val args: SelectHorizonArgs) : RegistrationEvent() {
        constructor(
            state: ThirdStepState,
            info: RegAdditionalInfo
        ) : this(SelectHorizonArgs(state.product, info))
    }

    /**
     * By default no field is marked active and the editor options are default-constructed.
     */
    class EditForm(
        val formId: FormId,
        val active: FieldId? = null,
        val options: EditorOptions = EditorOptions()
    ) : RegistrationEvent()
}
