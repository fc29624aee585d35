/*
 * Analytics event "firstDeviceLogin" carrying whichever of the login, investor id and CRM id are
 * known.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class FirstDeviceLoginEvent(
    val login: String?,
    val investorId: String?,
    val crmId: String?
) : Event("firstDeviceLogin") {

    /**
     * Null values are left out entirely, so with all three null the payload is empty.
     */
    override val data: JSONObject get() = JSONObject().apply {
        login?.let { put("login", it) }
        investorId?.let { put("investorID", it) }
        crmId?.let { put("crmID", it) }
    }
}
