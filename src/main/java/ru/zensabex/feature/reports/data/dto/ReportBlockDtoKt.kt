package ru.zensabex.feature.reports.data.dto

import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.reports.domain.model.ReportBlock

internal fun List<ReportBlockDto>?.prepareReportBlocks(): Set<ReportBlock> {
    // sortedBy is stable, so blocks with equal order keep the server's order. toSet keeps that
    // order.
    return safeConvertList().sortedBy {
        it.first
    }.map {
        it.second
    }.toSet()
}
