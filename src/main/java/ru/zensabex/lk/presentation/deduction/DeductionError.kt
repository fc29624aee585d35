/*
 * A stateless singleton ErrorAction with no members, compared by identity.
 */
package ru.zensabex.lk.presentation.deduction

import ru.zensabex.ui.common.common_error.ErrorAction

object DeductionError : ErrorAction
