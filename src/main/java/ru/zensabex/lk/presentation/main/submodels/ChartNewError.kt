/*
 * Error action object that carries no data.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

object ChartNewError : ErrorAction
