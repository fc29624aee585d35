/*
 * Lists the one-off events the recovery final view model posts; Onboarding is the only case.
 */
package ru.zensabex.lk.recovery.presentation.final_screen

sealed class RecoveryFinalViewEvents {

    object Onboarding : RecoveryFinalViewEvents()
}
