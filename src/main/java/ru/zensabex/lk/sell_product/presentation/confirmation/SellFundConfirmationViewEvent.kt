/*
 * Lists the one-off events the confirmation view model posts to its screen: open the code check
 * for a fund sale, show success, show a disclaimer, or go back to editing.
 */
package ru.zensabex.lk.sell_product.presentation.confirmation

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessArgs

sealed class SellFundConfirmationViewEvent {

    class ShowOtp(val action: SecureAction.SaleFund) : SellFundConfirmationViewEvent()

    class ShowSuccess(val args: SellProductSuccessArgs) : SellFundConfirmationViewEvent()

    class ShowDisclaimer(val id: DisclaimerId) : SellFundConfirmationViewEvent()

    /**
     * Has no payload, so one object serves every edit request.
     */
    object NavigateOnEdit : SellFundConfirmationViewEvent()

}
