/*
 * Deserializes one estimate reason and turns it into a pair of sort key and domain reason, passing
 * id and text through getNotNull with the DTO and field names.
 */
package ru.zensabex.manager.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.manager.domain.model.EstimateReasonId
import ru.zensabex.manager.domain.model.ManagerEstimateReason

@Serializable
class ManagerEstimateReasonDto : Dto<Pair<Int, ManagerEstimateReason>> {

    /**
     * All three fields default to null, so a payload lacking any of them still deserializes and
     * convert handles each absence.
     */
    private var id: Int? = null
    private var orderNumber: Int? = null
    private var text: String? = null

    // Reasons without an order number are sorted last
    override fun convert() = (orderNumber ?: Int.MAX_VALUE) to ManagerEstimateReason(
        id = EstimateReasonId(id.getNotNull("ManagerEstimateReasonDto", "id")),
        reason = text.getNotNull("ManagerEstimateReasonDto", "text"),
    )

}
