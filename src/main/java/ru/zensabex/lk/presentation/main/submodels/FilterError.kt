/*
 * A stateless ErrorAction marker for filter errors, seen only in this module.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

internal object FilterError : ErrorAction
