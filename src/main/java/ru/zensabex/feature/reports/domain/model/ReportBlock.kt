/*
 * Describes one report block: system name, display name, optional image URL and an enabled flag.
 */
package ru.zensabex.feature.reports.domain.model

import java.io.Serializable

data class ReportBlock(
    val sysName: String,
    val name: String,
    val imageUrl: String?,
    val enabled: Boolean,
) : Serializable
