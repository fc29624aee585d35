/*
 * Declares ChartError, a singleton ErrorAction with no members of its own.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import ru.zensabex.ui.common.common_error.ErrorAction

object ChartError : ErrorAction
