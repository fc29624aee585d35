package ru.zensabex.feature.reports.data.dto

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.feature.reports.domain.model.ReportStatus

/**
 * Exact, case-sensitive match; any other string gives null, not an error.
 */
internal fun String.toReportStatus(): ReportStatus? =
    when (this) {
        "PROCESSING" -> ReportStatus.PROCESSING
        "FINISHED" -> ReportStatus.FINISHED
        "ERROR" -> ReportStatus.ERROR
        else -> null
    }

/**
 * A null list gives an empty list; ids default to fund ids.
 */
internal fun List<Long>?.toSpecProductId(isFund: Boolean = true): List<SpecProductId> = when {
    this == null -> emptyList()
    isFund -> this.map { SpecProductId.fund(FundId(it)) }
    else -> this.map { SpecProductId.contract(ContractId(it)) }
}
