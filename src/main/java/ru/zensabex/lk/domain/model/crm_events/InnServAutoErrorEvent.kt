package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

/**
 * The INN check failed on the service side; code and description are the server's, empty when the
 * error carried none.
 */
class InnServAutoErrorEvent(
    private val code: String,
    private val description: String
) : Event("InnServAutoError") {
    override val data: JSONObject get() =
        JSONObject().apply {
            put("code", code)
            put("description", description)
        }
}
