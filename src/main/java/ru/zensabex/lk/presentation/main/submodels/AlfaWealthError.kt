/*
 * Marker error action whose retry makes the wealth view model reload.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

internal object AlfaWealthError : ErrorAction
