/*
 * A singleton ErrorAction marker that NewsSubViewModel raises on load failure and matches on
 * retry.
 */
package ru.zensabex.lk.presentation.news.subviewmodels

import ru.zensabex.ui.common.common_error.ErrorAction

object NewsError : ErrorAction
