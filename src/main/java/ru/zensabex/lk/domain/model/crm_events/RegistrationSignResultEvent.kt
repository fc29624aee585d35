/*
 * Payload for the "sendContract" event, which reports the result of signing a contract. The
 * constructor is private, so instances come only from the companion factory.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class RegistrationSignResultEvent private constructor(
	private val status: Boolean,
	private val contractNum: String,
	private val contractDate: String
) : Event("sendContract") {
	override val data: JSONObject
		get() {
			return JSONObject().apply {
				put("status", status)
				// In org.json, putting a null value removes the key, so "errMsg" is left out of
				// the payload.
				put("errMsg", null as? String)
				put("contractNum", contractNum)
				put("contractDate", contractDate)
			}
		}

	companion object {
		/**
		 * success always sets status to true.
		 */
		fun success(contractNum: String, contractDate: String) = RegistrationSignResultEvent(
			true, contractNum, contractDate
		)
	}
}
