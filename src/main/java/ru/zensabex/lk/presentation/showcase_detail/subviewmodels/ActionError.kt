/*
 * One shared ErrorAction instance with no fields or behaviour of its own.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import ru.zensabex.ui.common.common_error.ErrorAction

object ActionError : ErrorAction
