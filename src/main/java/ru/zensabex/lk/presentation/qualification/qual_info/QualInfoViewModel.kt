/*
 * Drives the qualification info screen for the product passed in args. On creation it reports the
 * detail view to analytics, sends a CRM event and loads the product info. A successful load
 * becomes a QualInfoViewState published through LiveData. A failure is tagged SimpleErrorAction,
 * so a retry reruns only the load. Each of the three click handlers reports to analytics before
 * posting a navigation event, and the FAQ event reuses the loaded info.
 */
package ru.zensabex.lk.presentation.qualification.qual_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.client.qual.GoToOnlineQualificationEvent
import ru.zensabex.lk.domain.model.crm_events.client.qual.PromotionQualProductForNonQualEvent
import ru.zensabex.lk.domain.model.crm_events.client.qual.QualificationInfoEvent
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.lk.domain.repository.QualProductInfoRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class QualInfoViewModel(
    private val args: QualInfoArgs,
    private val qualProductInfoRepository: QualProductInfoRepository = KoinJavaComponent.get(QualProductInfoRepository::class.java),
    private val sendCrmEventInteractor: SendCrmEventInteractor = KoinJavaComponent.get(SendCrmEventInteractor::class.java),
    private val investorRepository: InvestorRepository = KoinJavaComponent.get(InvestorRepository::class.java),
    private val qualificationAnalyticsFlow: QualificationAnalyticsFlow = KoinJavaComponent.get(QualificationAnalyticsFlow::class.java)
) : BaseViewModel<QualInfoViewEvent>() {

    private val _viewState = MutableLiveData<QualInfoViewState>()
    val viewState: LiveData<QualInfoViewState> = _viewState

    /**
     * Reads and writes of state go through _viewState, so assigning it publishes to viewState
     * observers.
     */
    private var state: QualInfoViewState by _viewState.delegate()

    init {
        // These run once per view model; a retry calls load() again but does not repeat the
        // analytics or CRM event.
        qualificationAnalyticsFlow.onQualInfoDetailShow(args.product.id)
        launchAndForget {
            sendCrmEventInteractor(QualificationInfoEvent(args.product))
        }
        load()
    }

    /**
     * The product id from args selects the info, and the product name from args is paired with it
     * in the new state.
     */
    private fun load() = launchIO(true) {
        runCatching {
            qualProductInfoRepository.getInfo(args.product.id)
        }.also {
            // The state is written on the main dispatcher, because the write goes into LiveData.
            viewModelScope.launch(Dispatchers.Main) {
                it.onSuccess { info ->
                    state = QualInfoViewState(info, args.product.name)
                }
            }
        }.onFailureError(SimpleErrorAction)
    }

    fun onFaqClick() {
        qualificationAnalyticsFlow.onFaqClick(args.product.id)
        // This reads state, so it depends on a load having already succeeded.
        post(QualInfoViewEvent.ToFaq(state.info, args.product))
    }

    fun onConsultantClick() {
        qualificationAnalyticsFlow.onQualConsultantClick(args.product.id)
        launchIO(true) {
            runCatching {
                // The investor's phone is fetched first so that the CRM event can carry it.
                val phone = investorRepository.getInvestorInfo()
                    .phone
                sendCrmEventInteractor(
                    PromotionQualProductForNonQualEvent(
                        product = args.product,
                        phone = phone
                    )
                )
            }.onCompleteUI {
                post(QualInfoViewEvent.ToConsult)
            }
        }
    }

    fun onQualificationClick() {
        qualificationAnalyticsFlow.onQualGetStatusClick(args.product.id)
        launchAndForget {
            sendCrmEventInteractor(GoToOnlineQualificationEvent(args.product))
        }
        post(QualInfoViewEvent.ToQualification)
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only SimpleErrorAction, the action load() attaches to its failure, triggers a reload;
        // other actions get just the base handling.
        when (action) {
            is SimpleErrorAction -> load()
        }
    }

    /**
     * A new logger is created on every access of this property.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()
}
