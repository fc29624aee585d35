/*
 * Sends analytics events for taps on the reports screens through the injected transport. Each
 * public method passes a fixed event name and a parameter map from one of two groupParams
 * overloads. The two-argument form sends the report type code and name, and the three-argument
 * form adds the report id when a specific report is involved.
 */
package ru.zensabex.feature.reports.analytics

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class ReportsFlow(
    private val transport: AnalyticsTransport
) {
    fun clickOnReportType(code: String, name: String) = transport.send(
        "af_report_type_tap",
        groupParams(code, name)
    )

    fun clickOnDetails(id: Long, code: String, name: String) = transport.send(
        "af_report_details_tap",
        groupParams(id, code, name)
    )

    fun clickOnDownload(id: Long, code: String, name: String) = transport.send(
        "af_report_download_tap",
        groupParams(id, code, name)
    )

    fun clickOnCreateNewReport(code: String, name: String) = transport.send(
        "af_report_new_tap",
        groupParams(code, name)
    )

    fun clickOnDetailsDownload(id: Long, code: String, name: String) = transport.send(
        "af_report_details_download_tap",
        groupParams(id, code, name)
    )

    fun clickOnCreateReport(code: String, name: String) = transport.send(
        "af_report_detail_new_tap",
        groupParams(code, name)
    )

    private fun groupParams(code: String, name: String): Map<String, String> = mapOf(
        "report_type_code" to code,
        "report_type_name" to name
    )

    /**
     * The map holds only strings, so the id is sent as text: id 42 goes out as "42" under
     * report_id.
     */
    private fun groupParams(id: Long, code: String, name: String): Map<String, String> = mapOf(
        "report_id" to id.toString(),
        "report_type_code" to code,
        "report_type_name" to name
    )
}
