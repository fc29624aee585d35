/*
 * Wraps an address form with a visibility flag that starts hidden.
 */
package ru.zensabex.lk.presentation.registration.form.fields

import ru.zensabex.lk.domain.model.registration.AddressForm

data class AddressFormState(
  val form: AddressForm = AddressForm(),
  val isVisible: Boolean = false,
) {
  /**
   * Asks the form on every read, so it always reflects the current form.
   */
  val isValid: Boolean
    get() = form.isValid()
}
