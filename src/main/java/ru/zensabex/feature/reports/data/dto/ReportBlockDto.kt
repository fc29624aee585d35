/*
 * Turns a serialized report block into a domain ReportBlock paired with its order. It also turns a
 * list of these into a set sorted by that order.
 */
package ru.zensabex.feature.reports.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.reports.domain.model.ReportBlock

@Serializable
class ReportBlockDto : Dto<Pair<Int, ReportBlock>> {

    @SerialName("sysName")
    private var sysName: String? = null

    @SerialName("name")
    private var name: String? = null

    @SerialName("imageUrlBlock")
    private var imageUrl: String? = null

    @SerialName("enabled")
    private var enabled: Boolean? = null

    @SerialName("order")
    private var order: Int? = null

    override fun convert(): Pair<Int, ReportBlock> {
        // A missing order becomes Int.MAX_VALUE, so that block sorts after all ordered ones. A
        // missing enabled flag becomes false.
        return (order ?: Int.MAX_VALUE) to ReportBlock(
            sysName = sysName.getNotNull("ReportBlockDto", "sysName"),
            name = name.getNotNull("ReportBlockDto", "name"),
            imageUrl = imageUrl,
            enabled = enabled ?: false
        )
    }
}

internal fun List<ReportBlockDto>?.prepareReportBlocks(): Set<ReportBlock> {
    // sortedBy is stable, so blocks with equal order keep their list order. toSet keeps this order
    // and drops any block equal to an earlier one.
    return safeConvertList().sortedBy {
        it.first
    }.map {
        it.second
    }.toSet()
}
