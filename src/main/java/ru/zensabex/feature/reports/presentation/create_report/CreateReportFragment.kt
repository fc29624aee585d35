package ru.zensabex.feature.reports.presentation.create_report

/**
 * Sender and listener of the fragment result must use these same keys.
 */
private const val REQUEST_KEY = "create_report_request"
private const val BUNDLE_KEY_RESULT = "create_report_args"
