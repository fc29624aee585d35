/*
 * Describes one report type: its code, texts, product selection, currencies, disclaimers, chart
 * intervals and counts of unread and in-progress reports.
 */
package ru.zensabex.feature.reports.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.core.domain.payment.Currency

/**
 * isGov sits in the class body, so equals, hashCode and copy ignore it, and copy recomputes it
 * from the new code.
 */
data class ReportType(
    val code: ReportTypeCode,
    val name: String,
    val description: String,
    val isPeriodToFrom: Boolean,
    val productName: String?,
    val productSelectionType: ProductSelectionType,
    val currencies: List<Currency>,
    val disclaimer: List<Disclaimer>,
    val imageUrl: String?,
    val countOfReportsUnread: Int,
    val countOfReportsInProgress: Int,
    val isGenerateNewReport: Boolean,
    val hasReportBlocks: Boolean,
    val reportIntervals: List<ChartChips.ChipsInterval>
) : Serializable {
    // Computed once at construction from the report type code
    val isGov: Boolean = code == ReportTypeCode("government")
}
