/*
 * Returns a copy with only the error replaced; passing null clears it.
 */
package ru.zensabex.lk.presentation.registrationV2.phone

fun OnboardingPhoneViewState.updateErrorMessage(
    message: String?
): OnboardingPhoneViewState = copy(errorMessage = message)
