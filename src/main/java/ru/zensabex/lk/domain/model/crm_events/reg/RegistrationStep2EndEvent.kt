/*
 * Defines the registrationStep2End event, whose data getter builds a new JSON object on every
 * read, copying each form field's value under its own key along with the separately passed email.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import org.json.JSONObject
import ru.zensabex.lk.domain.model.crm_events.Event
import ru.zensabex.lk.domain.model.registration.RegistrationForm

class RegistrationStep2EndEvent(
    private val form: RegistrationForm,
    private val email: String
) : Event(
    id = "registrationStep2End"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put("surname", form.lastName.value)
            put("name", form.firstName.value)
            put("middleName", form.middleName.value)
            put("dateBirth", form.birthDate.value)
            put("placeBirth", form.birthPlace.value)
            // The passport number comes from the form's id_2 field.
            put("numberPassport", form.id_2.value)
            put("code", form.departmentCode.value)
            put("issued", form.givenBy.value)
            put("datePassport", form.produceDate.value)
            put("mail", email)
            // The form's isTrusted flag picks the label: true sends gosuslugi and false sends
            // smev.
            put("registrationType", if (form.isTrusted) "gosuslugi" else "smev")
        }
}
