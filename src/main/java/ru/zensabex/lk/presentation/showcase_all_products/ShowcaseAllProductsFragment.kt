package ru.zensabex.lk.presentation.showcase_all_products

/**
 * Top-level integer constant for this package; its unit is not stated here.
 */
const val topFilterPadding = 90
