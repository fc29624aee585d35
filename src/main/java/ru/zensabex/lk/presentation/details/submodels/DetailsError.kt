/*
 * Error tag object used when reporting failures of the details section.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

internal object DetailsError : ErrorAction
