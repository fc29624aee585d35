/*
 * Singleton ErrorAction with no state, so every reference is the same instance.
 */
package ru.zensabex.lk.presentation.registration.payment

import ru.zensabex.ui.common.common_error.ErrorAction

object PaymentError: ErrorAction
