/*
 * Stateless singleton ErrorAction, so every reference shares one instance.
 */
package ru.zensabex.lk.notifications.presentation

import ru.zensabex.ui.common.common_error.ErrorAction

object InfoNextPageError : ErrorAction
