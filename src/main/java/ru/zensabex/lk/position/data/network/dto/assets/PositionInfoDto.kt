/*
 * Turns the decoded position details into PositionInfo, passing date strings to convertLocalDate
 * and nested DTO lists to safeConvertList.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.portfolio.addCalendar
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.dashboard.ChartChipsDto
import ru.zensabex.data.dto.dashboard.DetailStructureDto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.position.domain.model.assets.PositionInfo

/**
 * Every field defaults to null, so absent keys still decode, and structureItems is read from the
 * JSON key "structure".
 */
@Serializable
class PositionInfoDto(
    private val chartInterval: List<ChartChipsDto>? = null,
    private val ytmChartInterval: List<ChartChipsDto>? = null,
    private val minDate: String? = null,
    private val maxDate: String? = null,
    private val groups: List<GroupDto>? = null,
    @SerialName("structure")
    private val structureItems: DetailStructureDto? = null
) : Dto<PositionInfo> {

    override fun convert(): PositionInfo {
        // maxDate feeds dateTo and minDate feeds dateFrom, and a null string keeps the date null
        // without calling convertLocalDate. Both chart interval lists go through addCalendar after
        // conversion, and structure converts only when present.
        return PositionInfo(
            dateTo = maxDate?.let { convertLocalDate(it) },
            dateFrom = minDate?.let { convertLocalDate(it) },
            navChartPeriods = chartInterval.safeConvertList().addCalendar(),
            ytmChartPeriods = ytmChartInterval.safeConvertList().addCalendar(),
            groups = groups.safeConvertList(),
            structureItems = structureItems?.convert()
        )
    }
}
