/*
 * Serializable data class carrying the report type code for a reports list.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.reports.ReportTypeCode

data class ReportsListArgs(
    val code: ReportTypeCode
) : Serializable
