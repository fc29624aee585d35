/*
 * Holds two sets of report blocks; blocks that are equal field by field appear only once in each
 * set.
 */
package ru.zensabex.feature.reports.domain.model

import java.io.Serializable

data class ReportBlocks(
    val reportBlocksIncluded: Set<ReportBlock>,
    val reportBlocks: Set<ReportBlock>,
) : Serializable
