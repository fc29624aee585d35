/*
 * Defines the registrationInnAutoquerySuccess event, whose data getter builds a new JSON object on
 * every read with the Inn's value under the inn key.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import org.json.JSONObject
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.lk.domain.model.crm_events.Event

class RegistrationInnAutoQuerySuccessEvent(
    private val inn: Inn
) : Event(
    id = "registrationInnAutoquerySuccess"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put("inn", inn.value)
        }

}
