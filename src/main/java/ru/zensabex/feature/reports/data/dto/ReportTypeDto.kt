/*
 * Holds a report type as decoded by kotlinx.serialization and maps it to the domain ReportType
 * through convert(). Code, name and isPeriodToFrom pass through getNotNull, while description, the
 * currency list and both counters fall back to empty or zero. Disclaimers are converted, sorted by
 * their first component, and only their second component is kept. The two nullable multiplicity
 * flags are combined into a single ProductSelectionType.
 */
package ru.zensabex.feature.reports.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.utils.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.dashboard.ChartChipsDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.reports.domain.model.ProductSelectionType
import ru.zensabex.feature.reports.domain.model.ReportType

@Serializable
class ReportTypeDto : Dto<ReportType> {
    private var code: String? = null
    private var name: String? = null
    private var description: String? = null
    private var isPeriodToFrom: Boolean? = null
    private var productName: String? = null
    private var fundMultiple: Boolean? = null
    private var contractMultiple: Boolean? = null
    private var currency: List<String>? = null
    private var disclaimers: List<TextDisclaimerDto>? = null
    private var imageUrl: String? = null
    private var countOfReportsUnread: Int? = null
    private var countOfReportsInProgress: Int? = null
    /**
     * When the field is absent from the payload, it keeps this false default, so it is
     * non-nullable unlike the other flags.
     */
    private var isGenerateNewReport: Boolean = false
    /**
     * Readable from outside but set only by decoding; convert() maps null to false.
     */
    var reportBlocks: Boolean? = null
        private set
    private var chartIntervals: List<ChartChipsDto>? = null

    override fun convert(): ReportType = ReportType(
        code = code?.let { ReportTypeCode(it) }.getNotNull("ReportTypeDto", "code"),
        name = name.getNotNull("ReportTypeDto", "name"),
        description = description.orEmpty(),
        isPeriodToFrom = isPeriodToFrom.getNotNull("ReportTypeDto", "isPeriodToFrom"),
        productName = productName,
        productSelectionType = getProductSelectionType(fundMultiple, contractMultiple),
        currencies = currency.orEmpty().map { Currency(it) },
        disclaimer = disclaimers
            .safeConvertList()
            .sortedBy { it.first }
            .map { it.second },
        imageUrl = imageUrl,
        countOfReportsUnread = countOfReportsUnread.orZero(),
        countOfReportsInProgress = countOfReportsInProgress.orZero(),
        isGenerateNewReport = isGenerateNewReport,
        hasReportBlocks = reportBlocks ?: false,
        reportIntervals = chartIntervals.safeConvertList()
    )

    /**
     * A null flag means that product kind is not offered, and false or true means single or
     * multiple selection. Of the nine null, false and true combinations, only (null, null) reaches
     * NO_PRODUCTS. For example, (false, null) gives SINGLE_FUND.
     */
    private fun getProductSelectionType(fundMultiple: Boolean?, contractMultiple: Boolean?): ProductSelectionType =
        if (fundMultiple == false && contractMultiple == null) {
            ProductSelectionType.SINGLE_FUND
        } else if (fundMultiple == null && contractMultiple == false) {
            ProductSelectionType.SINGLE_CONTRACT
        } else if (fundMultiple == false && contractMultiple == false) {
            ProductSelectionType.SINGLE_ANY
        } else if (fundMultiple == true && contractMultiple == null) {
            ProductSelectionType.MULTIPLE_FUND
        } else if (fundMultiple == null && contractMultiple == true) {
            ProductSelectionType.MULTIPLE_CONTRACT
        } else if (fundMultiple == true && contractMultiple == true) {
            // These three branches cover both flags being present with at least one true. Mixed
            // pairs such as (true, false) therefore also yield MULTIPLE_ANY.
            ProductSelectionType.MULTIPLE_ANY
        } else if (fundMultiple == false && contractMultiple == true) {
            ProductSelectionType.MULTIPLE_ANY
        } else if (fundMultiple == true && contractMultiple == false) {
            ProductSelectionType.MULTIPLE_ANY
        } else {
            ProductSelectionType.NO_PRODUCTS
        }
}
