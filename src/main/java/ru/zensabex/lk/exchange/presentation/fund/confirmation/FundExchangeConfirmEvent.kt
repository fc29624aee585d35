/*
 * Lists the one-off actions the exchange confirmation screen asks its view to perform: going back,
 * banner info, photo attachment, disclaimers, account pickers, requisite selection, code
 * confirmation and the success result. Cases with no payload are singletons, and every other case
 * carries only the data its action needs.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.navigation.args.OperationsFinalArgs

sealed class FundExchangeConfirmEvent {
    object GoBack : FundExchangeConfirmEvent()
    class ShowInfoFromBanner(val banner: BottomSheetInfo) : FundExchangeConfirmEvent()
    object ShowAttachPhotos : FundExchangeConfirmEvent()
    class ShowDisclaimer(val id: DisclaimerId) : FundExchangeConfirmEvent()
    class ShowSourceAccountPicker(val accounts: List<FundAccount>) : FundExchangeConfirmEvent()
    class ShowTargetAccountPicker(val accounts: List<FundAccount>) : FundExchangeConfirmEvent()
    object ToSelectRequisites : FundExchangeConfirmEvent()
    /**
     * Passes the fund exchange on as the secure action to be confirmed.
     */
    class ShowOtp(val action: SecureAction.FundExchange) : FundExchangeConfirmEvent()
    class ShowSuccess(val result: OperationsFinalArgs.PifExchange) : FundExchangeConfirmEvent()
}
