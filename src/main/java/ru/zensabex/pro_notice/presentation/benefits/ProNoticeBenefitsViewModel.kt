/*
 * Drives the subscription benefits screen: it loads common subscription info when created and on
 * retry, keeps the user's tariff and contract choices in observable state, and sends the
 * activation request. Background calls run through launchIO with a progress indicator, and their
 * results are applied back on the main dispatcher through viewModelScope. Navigation goes to the
 * view as posted events: choose subscription, OTP confirmation or the final screen. The click
 * handlers read state, so they assume a successful load has already filled it.
 */
package ru.zensabex.pro_notice.presentation.benefits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.pro_notice.domain.ProNoticeRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.pro_notice.analytics.ProNoticeFlow
import ru.zensabex.pro_notice.domain.GetProNoticeCommonInfo
import ru.zensabex.pro_notice.domain.secure.ProNoticeSubscribeSecureAction
import ru.zensabex.pro_notice.presentation.choosing_subscription.ChoosingTariffBottomSheetArgs
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalArgs
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalType
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class ProNoticeBenefitsViewModel(
    private val proNoticeRepository: ProNoticeRepository = KoinJavaComponent.get(ProNoticeRepository::class.java),
    private val getProNoticeCommonInfo: GetProNoticeCommonInfo = KoinJavaComponent.get(GetProNoticeCommonInfo::class.java),
    private val analytics: ProNoticeFlow = KoinJavaComponent.get(ProNoticeFlow::class.java),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java)
) : BaseViewModel<ProNoticeBenefitsEvent>() {

    /**
     * A new logger is built from the builder, bound to this view model, on every access.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    private val _viewState = MutableLiveData<ProNoticeBenefitsState>()
    val viewState: LiveData<ProNoticeBenefitsState> = _viewState
    /**
     * Each assignment to state publishes a new value through viewState.
     */
    private var state: ProNoticeBenefitsState by _viewState.delegate()

    init {
        // Loading starts as soon as the view model is created, so the first state comes from
        // getProNoticeCommonInfo.
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // A retry reloads all the info from scratch after the base class has handled the action.
        load()
    }

    private fun load() {
        launchIO(showProgress = true) {
            // runCatching also catches coroutine cancellation, which is why onFailure filters it
            // out below.
            runCatching { getProNoticeCommonInfo() }
                .onSuccess { data ->
                    viewModelScope.launch(Dispatchers.Main) {
                        val hasTrialPeriod = data.hasTrialPeriod
                        val contracts = data.subscriptionInfo.contracts
                        val tariffs = data.tariffs
                        // By default the first tariff is selected along with every contract. For
                        // example, tariffs [A, B] and contracts c1, c2 give selection A and [c1,
                        // c2].
                        val selectedTariffId = data.tariffs.first().id
                        val selectedContracts = data.subscriptionInfo.contracts.map { it.id }
                        state = ProNoticeBenefitsState(
                            hasTrialPeriod = hasTrialPeriod,
                            iduContracts = contracts,
                            tariffs = tariffs,
                            selectedTariff = selectedTariffId,
                            selectedContracts = selectedContracts,
                        )
                        analytics.benefitsShow()
                    }
                }
                .onFailure {
                    // If the work was cancelled, nothing is logged and no error action is shown.
                    if (it !is CancellationException) {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) { addErrorAction(SimpleErrorAction) }
                    }
                }
        }
    }

    fun onChooseSubscriptionClick() {
        analytics.choosingSubscriptionShow()
        // The bottom sheet gets the current selection so it can open with it preselected.
        post(
            ProNoticeBenefitsEvent.ShowChooseSubscription(
                ChoosingTariffBottomSheetArgs(
                    state.hasTrialPeriod,
                    state.tariffs,
                    state.selectedTariff,
                    state.iduContracts,
                    state.selectedContracts
                )
            )
        )
    }

    fun onTariffSelected(tariffId: ProNoticeTariffId) {
        // copy changes only the selection and keeps the loaded data.
        state = state.copy(selectedTariff = tariffId)
    }

    fun onContractsSelected(contractIds: List<ContractId>) {
        state = state.copy(selectedContracts = contractIds)
    }

    fun onSubscribeClicked() {
        // The selection is read at click time, so the request uses exactly what was chosen when
        // the user tapped.
        val tariffId = state.selectedTariff
        val contracts = state.selectedContracts
        // The analytics event is sent before the request, whatever its outcome.
        sendOnSubscribeClicked(tariffId, contracts)
        launchIO(showProgress = true) {
            runCatching {
                proNoticeRepository.subscribeActivation(
                    subscriptionId = null,
                    tariffId = tariffId,
                    enabledContracts = contracts,
                    disabledContracts = emptyList(),
                )
            }
                .onSuccess {
                    viewModelScope.launch(Dispatchers.Main) {
                        showFinal()
                    }
                }
                .onFailure {
                    if (it !is CancellationException) {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            // OTP-related errors open the OTP screen with the same parameters. Any
                            // other error shows the generic error action.
                            when (it) {
                                // the subscription has to be confirmed with a one-time code
                                is ApiError.OtpRequired, is ApiError.OtpReissueDelay -> {
                                    showOtp()
                                }
                                else -> {
                                    addErrorAction(SimpleErrorAction)
                                }
                            }
                        }
                    }
                }
        }
    }

    fun onOtpReceived() {
        // This runs once the OTP step has confirmed the subscription and goes straight to the
        // final screen.
        showFinal()
    }

    private fun showOtp() {
        // These values are read from state now, not from the values captured at click time.
        val args = ProNoticeSubscribeSecureAction(
            subscriptionId = null,
            tariffId = state.selectedTariff,
            enabledContracts = state.selectedContracts,
            disabledContracts = emptyList(),
        )
        post(ProNoticeBenefitsEvent.ShowOtp(args))
    }

    private fun showFinal() {
        val args = ProNoticeFinalArgs(
            type = ProNoticeFinalType.ACTIVATE_SUBSCRIPTION,
            enabledContracts = state.iduContracts.filter { state.selectedContracts.contains(it.id) },
            disabledContracts = emptyList(),
            isCancelSubscription = false,
        )
        post(ProNoticeBenefitsEvent.ShowFinal(args))
    }

    private fun sendOnSubscribeClicked(tariffId: ProNoticeTariffId, contractIds: List<ContractId>) {
        // If no tariff matches the id, an empty description is sent.
        val tariffDescription = state.tariffs.firstOrNull { it.id == tariffId }?.description.orEmpty()
        analytics.onSubscribeClicked(tariffId.id, tariffDescription, contractIds)
    }

}
