/*
 * A stateless singleton ErrorAction, told apart from others only by its identity.
 */
package ru.zensabex.alfa_wealth.presentation.main

import ru.zensabex.ui.common.common_error.ErrorAction

object WealthOfferError : ErrorAction
