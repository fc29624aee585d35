/*
 * Declares HistoryError, a singleton ErrorAction that adds no state or members.
 */
package ru.zensabex.lk.history.presentation.main

import ru.zensabex.ui.common.common_error.ErrorAction

object HistoryError : ErrorAction
