/*
 * Analytics event "InnTypeError" whose payload is always an empty object.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class InnTypeErrorEvent : Event("InnTypeError") {
    override val data: JSONObject get() = JSONObject()
}
