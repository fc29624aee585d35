/*
 * The error action that load raises, which onRetryAction answers by reloading.
 */
package ru.zensabex.iad_requisites.presentation.confirm_passport

import ru.zensabex.ui.common.common_error.ErrorAction

object PassportError : ErrorAction
