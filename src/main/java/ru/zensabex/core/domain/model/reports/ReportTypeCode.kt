/*
 * Wraps a report type code string as a serializable inline value class.
 */
package ru.zensabex.core.domain.model.reports

import java.io.Serializable

import kotlin.jvm.JvmInline

@JvmInline
value class ReportTypeCode(
    val code: String,
) : Serializable
