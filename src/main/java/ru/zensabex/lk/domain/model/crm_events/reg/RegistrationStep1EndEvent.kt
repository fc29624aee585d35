/*
 * Defines the registrationStep1End event, whose data getter builds a new JSON object on every read
 * with the phone's plain toString() under phone and an optional product.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.domain.model.crm_events.Event

class RegistrationStep1EndEvent(
    private val phone: MobilePhone,
    private val product: AnalyticsProduct? = null
) : Event(
    id = "registrationStep1End"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put("phone", phone.toString())
            // listOfNotNull drops a null product, so products is then sent as an empty array,
            // never omitted and never holding null.
            put(
                "products",
                JSONArray(
                    listOfNotNull(
                        product?.toJson()
                    )
                )
            )
        }
}
