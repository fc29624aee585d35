/*
 * Defines the registrationStep3End event, whose data getter builds a new JSON object on every read
 * with the form's raw address text, region and city values.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import org.json.JSONObject
import ru.zensabex.lk.domain.model.crm_events.Event
import ru.zensabex.lk.domain.model.registration.AddressForm

class RegistrationStep3EndEvent(
    private val form: AddressForm
) : Event(
    id = "registrationStep3End"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put("address", form.raw.value)
            put("region", form.region.value)
            put("city", form.city.value)
        }
}
