/*
 * Carries the inputs for a report request: type, optional start date, end date, chosen product
 * ids, optional currency and blocks, which default to an empty set.
 */
package ru.zensabex.feature.reports.domain.model

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency

class ReportParams(
    val type: String,
    val from: LocalDate?,
    val to: LocalDate,
    val productIds: Set<SpecProductId>,
    val currency: Currency?,
    val reportBlocks: Set<ReportBlock> = setOf(),
) : Serializable
