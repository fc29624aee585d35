/*
 * Turns a serialized report payload into the domain Report. Required fields go through getNotNull,
 * tagged with the class and property name, and strings become dates, a currency and a status. Fund
 * and contract ids are merged into one spec-product list, with funds first. Report blocks are
 * converted, ordered by their leading number and then unwrapped.
 */
package ru.zensabex.feature.reports.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.feature.reports.domain.model.Report
import ru.zensabex.feature.reports.domain.model.ReportId
import ru.zensabex.feature.reports.domain.model.ReportStatus

@Serializable
class ReportDto(
    private var id: Long? = null,
    private var name: String? = null,
    private var from: String? = null,
    private var to: String? = null,
    private var currency: String? = null,
    private var reportType: String? = null,
    private var createDate: String? = null,
    private var reportDate: String? = null,
    private var status: String? = null,
    private var statusDescription: String? = null,
    private var size: Double? = null,
    private var fundIds: List<Long>? = null,
    private var contractIds: List<Long>? = null,
    private var reportBlocks: List<ReportBlockDto>? = null,
    private var viewingDate: String? = null
) : Dto<Report> {

    override fun convert(): Report = Report(
        id = id?.let(::ReportId).getNotNull("ReportDto", ReportDto::id.name),
        name = name.getNotNull("ReportDto", ReportDto::name.name),
        from = from?.convertLocalDate(),
        to = to?.convertLocalDate().getNotNull("ReportDto", ReportDto::to.name),
        currency = Currency(currency.getNotNull("ReportDto", ReportDto::currency.name)),
        createDate = createDate?.convertLocalDate().getNotNull("ReportDto", ReportDto::createDate.name),
        reportDate = reportDate?.convertLocalDate(),
        status = status?.toReportStatus().getNotNull("ReportDto", ReportDto::status.name),
        statusDescription = statusDescription.getNotNull("ReportDto", ReportDto::statusDescription.name),
        size = size,
        specProductIds = fundIds.toSpecProductId() + contractIds.toSpecProductId(isFund = false),
        reportBlocks = reportBlocks.safeConvertList().sortedBy { (num, _) -> num }.map { (_, dto) -> dto },
        isSeen = !viewingDate.isNullOrBlank()
    )
}

/**
 * The match is exact and case-sensitive, so "finished" or any other value gives null, which
 * convert then passes to the required-status check.
 */
internal fun String.toReportStatus(): ReportStatus? =
    when (this) {
        "PROCESSING" -> ReportStatus.PROCESSING
        "FINISHED" -> ReportStatus.FINISHED
        "ERROR" -> ReportStatus.ERROR
        else -> null
    }

/**
 * For example, fundIds [1, 2] with contractIds null yields two fund ids and nothing from
 * contracts.
 */
internal fun List<Long>?.toSpecProductId(isFund: Boolean = true): List<SpecProductId> = when {
    // A missing list adds no ids instead of failing.
    this == null -> emptyList()
    isFund -> this.map { SpecProductId.fund(FundId(it)) }
    else -> this.map { SpecProductId.contract(ContractId(it)) }
}
