/*
 * Loads one position and, for blocked or partly blocked positions, a news banner, then publishes
 * both as screen state and reacts to currency changes and banner taps. loadAll runs once when the
 * view model is built and again on each PositionInfoError retry. A successful result is written to
 * state on the main dispatcher, and a failed one registers a retryable error action. The "shown"
 * analytics event is sent after the first successful load only. A currency switch swaps the
 * state's currency and reports the old and new values, while a bubble tap fills placeholders in
 * the banner's HTML and posts it as an event.
 */
package ru.zensabex.lk.position.presentation.position_du_details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.analytics.PositionDetailsAnalyticsFlow
import ru.zensabex.lk.position.analytics.PositionDetailsCommonAnalyticsParams
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.PositionInfoError
import ru.zensabex.lk.position.presentation.position_du_details.views.portfolio.PositionInfoState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

internal class PositionInfoViewModel(
    internal val args: PositionDetailsArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val repository: ClientContractPositionsRepository = KoinJavaComponent.get(ClientContractPositionsRepository::class.java),
    private val newsBannersRepository: NewsBannersRepository = KoinJavaComponent.get(NewsBannersRepository::class.java),
    internal val positionDetailsAnalyticsFlow: PositionDetailsAnalyticsFlow = KoinJavaComponent.get(PositionDetailsAnalyticsFlow::class.java)
) : BaseViewModel<PositionDetailsViewEvent.Info>() {

    /**
     * Set after the first successful load, so later reloads such as retries do not send the
     * "shown" analytics event again.
     */
    private var infoAnalyticsSent: Boolean = false

    private val _viewState = MutableLiveData<PositionInfoState>()

    /**
     * Reads and writes go through _viewState, so onBubbleClicked and onCurrencyChanged depend on a
     * successful load having assigned a value first.
     */
    internal var state: PositionInfoState by _viewState.delegate()

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Observers get a new value only when it is not equal to the previous one, so assigning an
     * equal state, such as picking the currency already selected, emits nothing.
     */
    val viewState: LiveData<PositionInfoState> = Transformations.distinctUntilChanged(_viewState)

    init {
        // Loading starts during construction, so args must already hold the contract, date and
        // asset ids.
        loadAll()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        // Only PositionInfoError triggers a reload, and every other action is left to the base
        // class.
        when (action) {
            is PositionInfoError -> loadAll()
        }
    }

    fun action(action: PositionDetailsViewAction) {
        when (action) {
            is PositionDetailsViewAction.InfoCurrencyChanged -> onCurrencyChanged(Currency(action.currency))
            is PositionDetailsViewAction.OnBubbleClicked -> onBubbleClicked()
            else -> Unit
        }
    }

    private fun onBubbleClicked() {
        // Nothing is posted when there is no banner, when it has no bottom-sheet info, or when the
        // position has no blocked details.
        val infoContent = state.newsBanner?.bottomSheetInfo ?: return
        val position = state.position
        val anyBlockedDetails = position.anyBlockedDetails ?: return
        val blockedCount = anyBlockedDetails.count?.let { AlfaFormatter.formatNumber(it) }
        val totalCount = AlfaFormatter.formatNumber(position.count)
        // The amount is taken for the currently selected currency, so it is null when the blocked
        // details have no entry for that currency.
        val currentAmount = anyBlockedDetails.detailsByCurrency[state.currency]?.currentAmount
        val totalAmount = currentAmount?.let { AlfaFormatter.formatNumber(it.amount) }

        // Each placeholder whose value is null stays in the text literally. For example, a null
        // blockedCount leaves "%blockedCount%" in place while the name, count, amount and currency
        // symbol are still substituted.
        val updatedInfo = infoContent.getHtmlContent()
            .replaceOr(
                "%assetName%",
                position.assetName
            ).replaceOr(
                "%blockedCount%",
                blockedCount
            ).replaceOr(
                "%count%",
                totalCount
            ).replaceOr(
                "%currentAmount%",
                totalAmount
            ).replaceOr(
                "%currency%",
                state.currency.symbol
            )

        val updatedContent = infoContent.copy(
            textContent = TextContent.Html(updatedInfo)
        )

        post(
            PositionDetailsViewEvent.Info.OpenBanner(
                info = updatedContent
            )
        )
    }

    /**
     * The banner text must be TextContent.Html, because any other subtype makes this cast throw.
     */
    private fun BottomSheetInfo.getHtmlContent(): String = (textContent as TextContent.Html).content

    // Без значения для подстановки строка остаётся как есть
    private fun String.replaceOr(oldText: String, newText: String?): String {
        // Every occurrence of oldText is replaced.
        return replace(oldText, newText ?: return this)
    }

    private fun loadAll() = launchIO {
        // Both calls share one runCatching, so a repository failure fails the whole load. Banner
        // errors are swallowed inside getPositionBanner and never reach this point.
        val result = kotlin.runCatching {
            val position = repository.getPositionBy(args.contractId, args.date, args.assetId)
            val banner = getPositionBanner(position)
            position to banner
        }

        // The state write is moved to the main dispatcher, and the failure check below runs on the
        // IO coroutine without waiting for it.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { (position, newsBanner) ->
                state = PositionInfoState(
                    dateTo = args.date,
                    position = position,
                    currency = getDefaultCurrency(position),
                    availableCurrencies = getAvailableCurrencies(position),
                    newsBanner = newsBanner
                )
                if (!infoAnalyticsSent) {
                    positionDetailsAnalyticsFlow.onPositionDetailsShown(
                        PositionDetailsCommonAnalyticsParams(
                            args = args,
                            currency = state.currency
                        )
                    )
                    infoAnalyticsSent = true
                }
            }
        }

        if (result.isFailure) {
            // Registered from the IO coroutine, independently of the main-thread success branch.
            addErrorAction(PositionInfoError)
        }
    }

    /**
     * hasBlocked is checked first, so a position with both flags gets the fully blocked banner.
     * Any exception yields null, which means no banner, and the load still succeeds.
     */
    private suspend fun getPositionBanner(position: Position): BubbleNewsBanner? {
        return runCatching {
            when {
                position.hasBlocked -> newsBannersRepository.getPositionBlockedBanner()
                position.hasPartBlocked -> newsBannersRepository.getPositionPartBlockedBanner()
                else -> null
            }
        }.getOrNull()
    }

    private fun onCurrencyChanged(newCurrency: Currency) {
        // The previous currency is captured before the update because analytics reports the change
        // from the old currency.
        val oldCurrency = state.currency
        state = state.copy(
            currency = newCurrency
        )
        positionDetailsAnalyticsFlow.onCurrencyChanged(
            commonParams = PositionDetailsCommonAnalyticsParams(
                args = args,
                currency = oldCurrency
            ),
            newCurrency = newCurrency.code
        )
    }

    /**
     * The default currency is the one in which the position's current amount is expressed.
     */
    private fun getDefaultCurrency(position: Position): Currency = position.currentAmount.currency

    internal fun getAvailableCurrencies(position: Position): List<Currency> =
        (position.positionByCurrency.keys + getDefaultCurrency(position)).toList()
}
