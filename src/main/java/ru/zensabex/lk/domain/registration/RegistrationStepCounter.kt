/*
 * Computes "step N of M" pairs for registration screens from whether the product needs a bank
 * account and whether the personal and address forms are skippable.
 */
package ru.zensabex.lk.domain.registration

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.lk.presentation.registration.form.Step

class RegistrationStepCounter(
  regForm: RegistrationForm,
  addressForm: AddressForm,
  product: PresignProduct
) {

  private val skipPersonalStep: Boolean = regForm.isSkippable
  private val skipAddressStep: Boolean = addressForm.isSkippable
  /**
   * Example: with a bank account needed and the personal form skippable, the count is 3 + 1 - 1 =
   * 3.
   */
  private val stepsCount = 3
    .conditionalInc(product.needBankAccount)
    .conditionalDec(skipPersonalStep)
    .conditionalDec(skipAddressStep)

  fun registration(step: Step): Pair<Int, Int> {
    // When the personal step is skipped, every registration screen counts as step 1.
    val currentStep = if (step == Step.Personal || skipPersonalStep) 1 else 2

    return currentStep to stepsCount
  }

  /**
   * Requisites take the second-to-last step, since the last belongs to beforeOtpScreen.
   */
  fun requisites(): Pair<Int, Int> = (stepsCount - 1) to stepsCount

  fun beforeOtpScreen(): Pair<Int, Int> = stepsCount to stepsCount

}

private fun Int.conditionalDec(condition: Boolean): Int = if (condition) this - 1 else this

private fun Int.conditionalInc(condition: Boolean): Int = if (condition) this + 1 else this
