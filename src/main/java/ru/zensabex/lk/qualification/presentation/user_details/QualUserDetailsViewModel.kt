/*
 * Drives the qualification user-details screen. On creation it records a screen-shown analytics
 * event and loads investor data, the phone-change feature flag and qualification asset info into
 * one view state. Button handlers record analytics and post navigation events. The continue
 * handler picks its destination from error flags in the loaded state, so it does nothing until
 * loading has succeeded.
 */
package ru.zensabex.lk.qualification.presentation.user_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.data.qualification.domain.model.QualificationByAssetsErrorType
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class QualUserDetailsViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java),
    private val analyticsFlow: QualificationAnalyticsFlow =
        KoinJavaComponent.get(QualificationAnalyticsFlow::class.java),
    private val qualificationRepository: InvestorQualificationRepository =
        KoinJavaComponent.get(InvestorQualificationRepository::class.java),
    private val toggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java),
) : BaseViewModel<QualUserDetailsViewEvent>() {

    private val _viewState = MutableLiveData<QualUserDetailsViewState>()
    /**
     * Equal states (data-class equality) are not re-emitted, so observers only see real changes.
     */
    val viewState: LiveData<QualUserDetailsViewState> = Transformations.distinctUntilChanged(_viewState)

    /**
     * This is a getter, so each access calls the builder again rather than caching one logger.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    init {
        analyticsFlow.onPersonalShowed()
        load()
    }

    fun onChangeDataClicked() {
        analyticsFlow.onPersonalChangeDataClicked()
        post(QualUserDetailsViewEvent.NavigateToSettings)
    }

    fun onContinueClicked() {
        analyticsFlow.onPersonalNextClicked()
        // The analytics event above is still sent when this returns early because no state has
        // loaded yet.
        val info = _viewState.value?.info ?: return
        // Flags are checked in priority order: with errorsDu and errorsFund both true, the result
        // is BY_DU_ASSETS.
        val errorType = when {
            info.errorsAll -> QualificationByAssetsErrorType.BY_ALL_ASSETS
            info.errorsDu -> QualificationByAssetsErrorType.BY_DU_ASSETS
            info.errorsFund -> QualificationByAssetsErrorType.BY_FUND_ASSETS
            else -> null
        }
        if (errorType != null) {
            post(QualUserDetailsViewEvent.NavigateToRequestError(errorType))
        } else {
            post(QualUserDetailsViewEvent.NavigateToRequest)
        }
    }

    private fun load(): Job =
        launchIO(true) {
            // The three fetches run in sequence; the first one to throw skips the rest and goes to
            // onFailure.
            runCatching {
                val investor = investorRepository.getInvestorInfo()
                val isPhoneEditable = toggler.isEnabled(Feature.CHANGE_PHONE)
                val info = qualificationRepository.getQualificationAssetsInfo()
                QualUserDetailsViewState(investor, isPhoneEditable, info)
            }.onSuccess {
                // The state is set on the main dispatcher because MutableLiveData.value must be
                // assigned on the main thread.
                viewModelScope.launch(Dispatchers.Main) {
                    _viewState.value = it
                }
            }.onFailure {
                // Cancellation of the coroutine is neither logged nor shown to the user as an
                // error.
                if (it is CancellationException) return@onFailure
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                }
            }
        }
}
