/*
 * Defines the single navigation event the reason-selection screen emits, carrying the
 * warning-screen arguments.
 */
package ru.zensabex.lk.presale.presentation.reasons

import ru.zensabex.lk.presale.presentation.warning.SellWarningArgs

sealed class SelectReasonViewEvent {
    class NavigateWarning(val args: SellWarningArgs) : SelectReasonViewEvent()
}
