package ru.zensabex.lk.presentation.showcase_offer_purchase

/**
 * Private to this file, so only code here can use these keys.
 */
private const val REQUEST_KEY_FILTER = "offer_amount_request"
private const val BUNDLE_KEY_FILTER = "offer_amount_args"
