/*
 * Analytics event "ConfirmScreen" whose payload carries the region and city given at construction.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class ConfirmScreenEvent(
    private val region: String,
    private val city: String
) : Event("ConfirmScreen") {

    /**
     * A getter, so each read builds a new object.
     */
    override val data: JSONObject get() =
        JSONObject().apply {
            put("region", region)
            put("city", city)
        }
}
