/*
 * Deserializes an object with two optional lists of report blocks and turns it into the domain
 * ReportBlocks, running both lists through the same preparation step.
 */
package ru.zensabex.feature.reports.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.feature.reports.domain.model.ReportBlocks

@Serializable
class ReportBlocksDto(
    @SerialName("reportBlocksIncluded") private var reportBlocksIncluded: List<ReportBlockDto>? = null,
    @SerialName("reportBlocks") private var reportBlocks: List<ReportBlockDto>? = null,
) : Dto<ReportBlocks> {

    /**
     * Order matters here: the included blocks are passed first and the general blocks second,
     * matching the ReportBlocks constructor's parameter order.
     */
    override fun convert() = ReportBlocks(
        reportBlocksIncluded.prepareReportBlocks(),
        reportBlocks.prepareReportBlocks()
    )
}
