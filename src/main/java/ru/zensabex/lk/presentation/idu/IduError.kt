/*
 * Error action marker that the detail view model maps to reloading the offer.
 */
package ru.zensabex.lk.presentation.idu

import ru.zensabex.ui.common.common_error.ErrorAction

object IduError : ErrorAction
