/*
 * A memberless ErrorAction object, so every reference is the same instance.
 */
package ru.zensabex.alfa_wealth.presentation.main

import ru.zensabex.ui.common.common_error.ErrorAction

object WealthPrivilegesError : ErrorAction
