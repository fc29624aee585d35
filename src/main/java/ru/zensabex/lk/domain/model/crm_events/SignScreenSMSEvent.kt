/*
 * Event "SignScreenSMS" sends a new, empty JSON object as its data.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class SignScreenSMSEvent : Event("SignScreenSMS") {
	override val data: JSONObject
		get() = JSONObject()
}
