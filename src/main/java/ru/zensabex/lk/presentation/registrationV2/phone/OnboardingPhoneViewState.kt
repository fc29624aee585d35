/*
 * Immutable screen state: the entered phone text plus an error message, where null means no error.
 */
package ru.zensabex.lk.presentation.registrationV2.phone

data class OnboardingPhoneViewState(
    val phoneNumber: String,
    val errorMessage: String? = null,
)
