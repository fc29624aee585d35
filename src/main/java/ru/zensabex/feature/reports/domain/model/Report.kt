/*
 * Holds one report's metadata, its blocks and the product ids it covers. fundIds and contractIds
 * are computed once at construction by splitting specProductIds by subtype.
 */
package ru.zensabex.feature.reports.domain.model

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency

data class Report(
    val id: ReportId,
    val name: String,
    val from: LocalDate?,
    val to: LocalDate,
    val currency: Currency,
    val createDate: LocalDate,
    val reportDate: LocalDate?,
    val status: ReportStatus,
    val statusDescription: String,
    val size: Double?,
    val specProductIds: List<SpecProductId>,
    val reportBlocks: List<ReportBlock>,
    val isSeen: Boolean,
) : Serializable {

    /**
     * A SpecProductId of any other subtype lands in neither list.
     */
    val fundIds = specProductIds.filterIsInstance<SpecProductId.Fund>()
    val contractIds = specProductIds.filterIsInstance<SpecProductId.Contract>()

}
