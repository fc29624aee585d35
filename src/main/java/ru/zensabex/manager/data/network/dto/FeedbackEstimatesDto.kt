/*
 * Serializable wrapper that converts the estimates items with safeConvertList, then passes the
 * result to getNotNull with the class and field names.
 */
package ru.zensabex.manager.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.manager.domain.model.ManagerEstimate

@Serializable
internal class FeedbackEstimatesDto : Dto<List<ManagerEstimate>> {
    private var items: List<ManagerEstimateDto>? = null

    override fun convert() = items?.safeConvertList().getNotNull("FeedbackEstimatesDto", "items")
}
