/*
 * A singleton ErrorAction that retry handlers can match by its type.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

internal object IdeasNewError : ErrorAction
