package ru.zensabex.lk.presentation.news.main

/**
 * Must differ from any other request code used here so that results can be told apart.
 */
private const val REQUEST_PROMO = 8888
