/*
 * Singleton retry tag marking a failed detail load for the view model.
 */
package ru.zensabex.iad_requisites.presentation.iad_detail

import ru.zensabex.ui.common.common_error.ErrorAction

object IadRequisitesError : ErrorAction
