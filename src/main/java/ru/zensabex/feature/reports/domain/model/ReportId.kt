/*
 * Wraps a report's Long id in an inline, serializable value class.
 */
package ru.zensabex.feature.reports.domain.model

import java.io.Serializable

@JvmInline
value class ReportId(val id: Long) : Serializable
