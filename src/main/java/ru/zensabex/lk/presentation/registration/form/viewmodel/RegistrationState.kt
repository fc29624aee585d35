/*
 * Holds one registration form snapshot: the second- and third-step states, the stepper pair, the
 * current Step and the button state. Progress falls back to a default RegProgressFieldState when
 * none is passed.
 */
package ru.zensabex.lk.presentation.registration.form.viewmodel

import ru.zensabex.lk.presentation.registration.form.Step
import ru.zensabex.lk.presentation.registration.form.fields.RegButtonsFieldState
import ru.zensabex.lk.presentation.registration.form.fields.RegProgressFieldState

data class RegistrationState(
    val secondStepState: SecondStepState,
    val thirdStepState: ThirdStepState,
    val stepper: Pair<Int, Int>,
    val currentStep: Step,
    val progressState: RegProgressFieldState = RegProgressFieldState(),
    val actionState: RegButtonsFieldState
)
