package ru.zensabex.passport_scanner.camera

/**
 * Keys for the stored results; readers must use the same strings.
 */
private const val EXTRA_RESULT = "result"
private const val EXTRA_RESULT_SCAN = "result_scan"
