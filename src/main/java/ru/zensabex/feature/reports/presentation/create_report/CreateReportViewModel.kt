package ru.zensabex.feature.reports.presentation.create_report

/**
 * Private to this file, so only CreateReportViewModel.kt can read it.
 */
private const val DAYS_LIMIT: Int = 4
