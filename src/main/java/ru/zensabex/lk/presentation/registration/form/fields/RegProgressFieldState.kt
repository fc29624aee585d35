/*
 * Tracks the current step and field position, starting at Personal, field zero of one.
 */
package ru.zensabex.lk.presentation.registration.form.fields

data class RegProgressFieldState(
  val step: Steps = Steps.Personal,
  val currentField: Int = 0,
  val fieldsCount: Int = 1,
) {
  /**
   * Ids run from 0 to 2 in step order.
   */
  enum class Steps(val id: Int) {
    Personal(0),
    Passport(1),
    Address(2)
  }
}
