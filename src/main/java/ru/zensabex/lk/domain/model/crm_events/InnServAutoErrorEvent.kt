package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class InnServAutoErrorEvent(
    private val code: String,
    private val description: String
) : Event("InnServAutoError") {
    /**
     * Unlike InnAutoErrorEvent, the code is the one the server returned.
     */
    override fun getData(): JSONObject =
        JSONObject().apply {
            put("code", code)
            put("description", description)
        }
}
