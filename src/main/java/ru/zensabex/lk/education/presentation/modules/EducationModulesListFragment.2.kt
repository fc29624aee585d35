package ru.zensabex.lk.education.presentation.modules

/**
 * Private to this file; every use here shares the same height value.
 */
private const val bottomHeaderHeight = 24
