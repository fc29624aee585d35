package ru.zensabex.feature.dividend_calendar.presentation.filter

private const val BUNDLE_KEY_FILTER = "calendar_filter_args"

/**
 * The sender and the listener of the result must both use this exact string.
 */
private const val REQUEST_KEY_FILTER = "calendar_filter_request"
