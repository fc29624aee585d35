/*
 * Maps each SellWarningViewAction to analytics calls and posted SellWarningViewEvent values.
 * action sends every action to a private handler, and the handlers read only the fixed constructor
 * args. The consult handler picks one of three outcomes from sellWarningParams: show the manager's
 * contacts, request a consultation on a background coroutine, or cancel the sale.
 */
package ru.zensabex.lk.presentation.sell_warning_du

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.analytics.flow.SellWarningAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.manager.domain.ContactAction
import ru.zensabex.presentation.base.BaseViewModel

internal class SellWarningViewModel(
    private val args: SellWarningArgs,
    val sellWarningAnalyticsFlow: SellWarningAnalyticsFlow =
        KoinJavaComponent.get(SellWarningAnalyticsFlow::class.java, null),
    private val dashboardRepository: DashboardRepository =
        KoinJavaComponent.get(DashboardRepository::class.java, null),
) : BaseViewModel<SellWarningViewEvent>() {

    fun action(action: SellWarningViewAction) {
        when (action) {
            SellWarningViewAction.OnConsultClick -> onConsultClicked()
            is SellWarningViewAction.OnContactOptionSelected -> onContactOptionSelected(action.contactAction)
            SellWarningViewAction.OnContinueClick -> onContinueClicked()
        }
    }

    private fun onConsultClicked() {
        // needSend is checked only when withoutManager is true. For example, withoutManager=true
        // and needSend=false falls through to the keep-shares branch, which posts CancelSell.
        if (!args.sellWarningParams.withoutManager) {
            sellWarningAnalyticsFlow.onConsultationClicked()
            post(SellWarningViewEvent.ShowInvestManagerContacts(args.investManager))
        } else if (args.sellWarningParams.needSend) {
            sellWarningAnalyticsFlow.onConsultationClicked()
            launchIO {
                // runCatching stores a thrown error in the Result instead of letting it escape the
                // coroutine.
                val result = runCatching {
                    dashboardRepository.requestSellWarningConsultation(
                        specProductId = args.specProductId,
                    )
                }
                result.onCompleteUI {
                    post(SellWarningViewEvent.ShowRequestConsultationSuccess)
                    sellWarningAnalyticsFlow.onRequestConsultationSuccess()
                }
            }
        } else {
            sellWarningAnalyticsFlow.onKeepSharesClicked()
            post(SellWarningViewEvent.CancelSell)
        }
    }

    private fun onContactOptionSelected(contactAction: ContactAction) {
        post(SellWarningViewEvent.ContactInvestManager(contactAction))
    }

    private fun onContinueClicked() {
        sellWarningAnalyticsFlow.onContinueClicked()

        post(SellWarningViewEvent.ContinueSell)
    }

    override val logger: ErrorLogger get() = createErrorLogger()
}
