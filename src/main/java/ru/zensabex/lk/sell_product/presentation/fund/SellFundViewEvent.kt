/*
 * One-shot commands sent to the sell-fund view; cases without data are singletons, and the others
 * carry what the view needs to act.
 */
package ru.zensabex.lk.sell_product.presentation.fund

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.lk.sell_product.presentation.requisites.SellBankRequisiteArgs

sealed class SellFundViewEvent {
    object NavigateBack: SellFundViewEvent()
    class ShowAccountsBottom(val accounts: List<FundAccount>) : SellFundViewEvent()
    class ShowDisclaimer(val id: DisclaimerId) : SellFundViewEvent()
    class ShowNext(val args: SellBankRequisiteArgs) : SellFundViewEvent()
    object HideKeyboard : SellFundViewEvent()
}
