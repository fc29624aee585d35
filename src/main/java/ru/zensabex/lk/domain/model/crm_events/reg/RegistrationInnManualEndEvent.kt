/*
 * Defines the registrationInnManualEnd event, sending the INN string exactly as passed under inn,
 * unlike the Inn-typed auto-query event.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import org.json.JSONObject
import ru.zensabex.lk.domain.model.crm_events.Event

class RegistrationInnManualEndEvent(
    private val inn: String
) : Event(
    id = "registrationInnManualEnd"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put("inn", inn)
        }

}
