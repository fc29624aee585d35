/*
 * Pairs a required registration form with instant-scan and shaked flags, both off by default.
 */
package ru.zensabex.lk.presentation.registration.form.fields

import ru.zensabex.lk.domain.model.registration.RegistrationForm

data class RegistrationFieldState(
  val form: RegistrationForm,
  val isInstantScan: Boolean = false,
  val isShaked: Boolean = false,
)
