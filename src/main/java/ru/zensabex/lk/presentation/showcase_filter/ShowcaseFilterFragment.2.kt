package ru.zensabex.lk.presentation.showcase_filter

/**
 * Both keys must match on the sending and receiving sides of the result exchange.
 */
private const val REQUEST_KEY_FILTER = "showcase_filter_request"
private const val BUNDLE_KEY_FILTER = "showcase_filter_args"
