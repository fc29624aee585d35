/*
 * Error tag object for toolbar load failures; onRetryAction matches it to reload the toolbar.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

internal object ToolbarError : ErrorAction
