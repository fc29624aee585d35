/*
 * Memberless singleton ErrorAction, so any reference to it is this same error kind.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import ru.zensabex.ui.common.common_error.ErrorAction

internal object HistoryError : ErrorAction
