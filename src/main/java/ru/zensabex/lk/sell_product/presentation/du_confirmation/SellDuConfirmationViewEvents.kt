/*
 * Events the DU sale confirmation screen reacts to: showing a disclaimer, the success screen or an
 * OTP check for the sale, or going back to edit.
 */
package ru.zensabex.lk.sell_product.presentation.du_confirmation

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessArgs

sealed class SellDuConfirmationViewEvents {
  class ShowDisclaimer(val id: DisclaimerId) : SellDuConfirmationViewEvents()
  class ShowSuccess(val args: SellProductSuccessArgs) : SellDuConfirmationViewEvents()
  class ShowOtp(val action: SecureAction.SaleDu) : SellDuConfirmationViewEvents()
  /**
   * A singleton, since going back to edit carries no data.
   */
  object NavigateOnEdit : SellDuConfirmationViewEvents()
}
