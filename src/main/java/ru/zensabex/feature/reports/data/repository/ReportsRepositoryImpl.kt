package ru.zensabex.feature.reports.data.repository

/**
 * File-private, so visible only within this file.
 */
private const val prefix = "reports_repo"
