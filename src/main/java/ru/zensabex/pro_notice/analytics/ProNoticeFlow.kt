/*
 * Turns pro-notice screen and subscription events into named analytics events sent through the
 * transport. The two show methods send bare event names. The subscribe click adds tariff id,
 * tariff name and contract ids. The three confirm methods send only the joined contract ids. No
 * state is kept between calls.
 */
package ru.zensabex.pro_notice.analytics

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class ProNoticeFlow(
    private val transport: AnalyticsTransport
) {

    fun benefitsShow() {
        transport.send("af_pro_landing_show")
    }

    fun choosingSubscriptionShow() {
        transport.send("af_pro_fee_show")
    }

    fun onSubscribeClicked(tariffId: Long, tariffName: String, contractIds: List<ContractId>) {
        // Contract ids are joined with ", ", so ids 12 and 34 give "12, 34". Unlike the confirm
        // methods, an empty list still sends this event, with an empty contract string.
        transport.send(
            "af_pro_activate",
            mapOf(
                "af_fee_id" to tariffId.toString(),
                "af_fee_name" to tariffName,
                "af_contract_id" to contractIds.joinToString(", ") { it.value.toString() },
            )
        )
    }

    fun activateSubscription(contractIds: List<ContractId>) {
        // An empty contract list sends nothing, so no confirm event carries an empty id string.
        if (contractIds.isEmpty()) return
        transport.send(
            "af_pro_activate_confirm",
            "af_contract_id" to contractIds.joinToString(", ") { it.value.toString() }
        )
    }

    fun deactivateSubscription(contractIds: List<ContractId>) {
        if (contractIds.isEmpty()) return
        transport.send(
            "af_pro_deactivate_confirm",
            "af_contract_id" to contractIds.joinToString(", ") { it.value.toString() }
        )
    }

    fun changeTariff(contractIds: List<ContractId>) {
        if (contractIds.isEmpty()) return
        transport.send(
            "af_pro_change_confirm",
            "af_contract_id" to contractIds.joinToString(", ") { it.value.toString() }
        )
    }

}
