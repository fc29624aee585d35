/*
 * A singleton ErrorAction with no members, matched by identity rather than data.
 */
package ru.zensabex.alfa_wealth.presentation.main

import ru.zensabex.ui.common.common_error.ErrorAction

object WealthSilentOfferError : ErrorAction
