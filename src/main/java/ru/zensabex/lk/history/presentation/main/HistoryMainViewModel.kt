package ru.zensabex.lk.history.presentation.main

/**
 * Pages are numbered from 1, not 0.
 */
const val FIRST_PAGE = 1
const val ITEMS_TO_PAGINATE = 50
