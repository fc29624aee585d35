/*
 * Builds the CRM event sent once the personal-data form is filled. The event name depends on
 * isTrusted, and data builds a new JSON object from the constructor fields on every read.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

/**
 * When isTrusted is true the event name is "esiaPartOne", otherwise "smevPartOne". The flag itself
 * is not stored or sent in the payload.
 */
class PersonalFormFilledEvent(
    isTrusted: Boolean,
    private val firstName: String, private val lastName: String,
    private val middleName: String,
    private val phone: String,
    private val email: String,
    private val productId: String, private val productType: String,
    private val productName: String
) : Event(if (isTrusted) "esiaPartOne" else "smevPartOne") {
    override val data: JSONObject
        get() {
            // Product fields nest under "product", and productName is sent as "title".
            val productJson = JSONObject().apply {
                put("title", productName)
                put("type", productType)
                put("id", productId)
            }
            return JSONObject().apply {
                put("firstName", firstName)
                put("lastName", lastName)
                put("middleName", middleName)
                put("tel", phone)
                put("email", email)
                put("product", productJson)
            }
        }
}
