package ru.zensabex.ui.common.common_error

/**
 * Sealed, so every implementation sits in this module and package, and a when over it can be
 * exhaustive.
 */
sealed interface ErrorAction
