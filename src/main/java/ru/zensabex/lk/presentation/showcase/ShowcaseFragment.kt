package ru.zensabex.lk.presentation.showcase

/**
 * Request codes in this file must differ to tell activity results apart.
 */
private const val REQUEST_PROMO = 8888

const val MOTIVATION_SHOWCASE_REQUEST_CODE = 5554
