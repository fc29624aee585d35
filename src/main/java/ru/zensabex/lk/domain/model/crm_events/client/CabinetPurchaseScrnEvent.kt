/*
 * Purchase screen event "cabinetPurchaseScrn". It combines the operation type, payment method,
 * amount and order items into one payload, and getId maps the payment method to the name sent.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.domain.model.crm_events.Event

class CabinetPurchaseScrnEvent(
	val type: CrmOpType,
	val paymentMethod: PaymentMethod,
	val amount: Money,
	val orderItems: List<OrderItem>,
	val news: ShortCollection? = null
) : Event("cabinetPurchaseScrn") {
	override val data: JSONObject
		get() {
			return JSONObject().apply {
				put("purchaseType", type.id)
				put("paymentSystem", paymentMethod.getId())
				// The amount and the currency of the Money value go out under separate keys.
				put("sum", amount.amount)
				put("currency", amount.currency)

				val items = orderItems.map {
					it.toJson(true)
				}

				// Order items are sent under "contracts", one JSON entry per item.
				put("contracts", JSONArray(items))

				// "selected" is added only when a collection was given.
				if (news != null) {
					put("selected", news.toJson())
				}
			}
		}

	/**
	 * The when has no else branch, so adding a PaymentMethod subtype stops compilation until it is
	 * mapped here. NewCard and Binding both report "Card", so the two cannot be told apart in the
	 * payload.
	 */
	private fun PaymentMethod.getId(): String {
		return when (this) {
			is PaymentMethod.NewCard,
			is PaymentMethod.Binding -> "Card"
			is PaymentMethod.SBP -> "SBP"
			is PaymentMethod.GooglePay -> "Google pay"
			is PaymentMethod.Requisite -> "Rekvizity"
			is PaymentMethod.ABAccount -> "ABAccount"
		}
	}
}
