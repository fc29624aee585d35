package ru.zensabex.lk.domain.model.crm_events.reg

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.lk.domain.model.crm_events.Event

class RegistrationStep5EndEvent(
    private val orderItem: OrderItem
) : Event(
    id = "registrationStep5End"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            // toJson() keeps its default withSum, unlike the purchase events; "contracts"
            // holds one item.
            put("contracts", JSONArray(listOf(orderItem.toJson())))
        }
}
