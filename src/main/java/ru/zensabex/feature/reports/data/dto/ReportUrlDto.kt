/*
 * Deserializes a report URL response and converts it to a plain string by passing the nullable
 * field through getNotNull.
 */
package ru.zensabex.feature.reports.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class ReportUrlDto : Dto<String> {
    @SerialName("reportUrl")
    val reportUrl: String? = null

    override fun convert(): String = reportUrl.getNotNull(tag = "ReportUrlDto", "reportUrl")
}
