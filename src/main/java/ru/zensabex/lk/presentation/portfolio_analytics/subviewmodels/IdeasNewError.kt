/*
 * Declares a stateless singleton ErrorAction that carries no data of its own.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels

import ru.zensabex.ui.common.common_error.ErrorAction

object IdeasNewError : ErrorAction
