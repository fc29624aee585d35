/*
 * Builds the "contractFormValid" payload from the fields of the registration signing form.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class RegistrationSignEvent(
	private val firstName: String,
	private val lastName: String,
	private val middleName: String,
	private val mailingAddress: String,
	private val email: String,
	private val smsCode: String,
	private val isPublicPerson: Boolean
) : Event("contractFormValid") {
	override val data: JSONObject
		get() {
			return JSONObject().apply {
				// The three name parts are joined in last, first, middle order with single spaces,
				// so an empty middleName leaves a trailing space.
				put("fio", "$lastName $firstName $middleName")
				put("smsCode", smsCode)
				put("email", email)
				put("mailingAddress", mailingAddress)
				put("referrer", "")
				// publicPerson is sent as a JSON boolean.
				put("publicPerson", isPublicPerson)
			}
		}
}
