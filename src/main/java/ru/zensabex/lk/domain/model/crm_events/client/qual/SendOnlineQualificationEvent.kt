/*
 * Defines the sendOnlineQualification event, whose data getter builds a new JSON object on every
 * read carrying only the given questionnaireId string.
 */
package ru.zensabex.lk.domain.model.crm_events.client.qual

import org.json.JSONObject
import ru.zensabex.lk.domain.model.crm_events.Event

class SendOnlineQualificationEvent(
    private val questionnaireId: String
) : Event(
    id = "sendOnlineQualification"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put("questionnaireId", questionnaireId)
        }

}
