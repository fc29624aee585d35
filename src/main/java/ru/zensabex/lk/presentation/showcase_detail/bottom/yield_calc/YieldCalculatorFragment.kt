package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc

/**
 * File-private, so only code in this file can use these keys.
 */
private const val REQUEST_KEY = "yield_calculator_request"
private const val BUNDLE_KEY_RESULT = "yield_calculator_key_result"
