package ru.zensabex.lk.presentation.main

/**
 * These request codes must stay distinct so each result can be told apart.
 */
private const val MOTIVATION_REQUEST_CODE = 5554

private const val INITIAL_PROMO_REQUEST_CODE = 9988

private const val PROMO_REQUEST_CODE = 9998
