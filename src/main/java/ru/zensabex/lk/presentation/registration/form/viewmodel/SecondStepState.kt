/*
 * Second-step view state: the registration fields plus the action buttons shown while Personal is
 * active.
 */
package ru.zensabex.lk.presentation.registration.form.viewmodel

import ru.zensabex.lk.presentation.registration.form.fields.RegButtonsFieldState
import ru.zensabex.lk.presentation.registration.form.fields.RegistrationFieldState

data class SecondStepState(
    val registrationFieldState: RegistrationFieldState,
    val actionState: RegButtonsFieldState,
)
