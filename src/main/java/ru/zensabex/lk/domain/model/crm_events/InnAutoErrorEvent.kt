/*
 * Analytics event "InnAutoError" with a fixed error code and the description supplied by the
 * caller.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class InnAutoErrorEvent(
    private val description: String
) : Event("InnAutoError") {
    override val data: JSONObject get() =
        JSONObject().apply {
            put("code", "ALP-INV-051")
            put("description", description)
        }
}
