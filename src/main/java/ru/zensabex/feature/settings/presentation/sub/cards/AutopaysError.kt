/*
 * Marks an autopayments error state, usable wherever an ErrorAction is expected.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import ru.zensabex.ui.common.common_error.ErrorAction

object AutopaysError : ErrorAction
