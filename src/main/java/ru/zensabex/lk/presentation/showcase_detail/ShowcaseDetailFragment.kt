package ru.zensabex.lk.presentation.showcase_detail

/**
 * Any lookup that uses the old strings breaks if these keys change.
 */
private const val REQUEST_KEY_FILTER = "showcase_detail_request"
private const val BUNDLE_KEY_FILTER = "showcase_detail_args"
private const val PROMO_CODE = 8888
