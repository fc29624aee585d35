/*
 * Loads the investor's risk profile when this screen model is created, keeps it as view state and
 * reports an analytics event for each user action on it. loadAll runs in launchIO and casts the
 * interactor's result to the RiskProfile case. On the UI side it stores the profile in state and
 * logs a profile view. Any failure adds a retry action, and a retry reloads the profile. The click
 * handlers read state.investorProfile, which only a successful load sets, and post navigation or
 * PDF events to the view.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.risk_profile.analytics.RiskProfileFlow
import ru.zensabex.data.risk_profile.domain.interactor.GetRiskProfileInteractor
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class RiskProfileAboutViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val riskProfileRepository: RiskProfileRepository = KoinJavaComponent.get(RiskProfileRepository::class.java),
    internal val riskProfileFlow: RiskProfileFlow = KoinJavaComponent.get(RiskProfileFlow::class.java),
    private val getRiskProfileInteractor: GetRiskProfileInteractor = KoinJavaComponent.get(GetRiskProfileInteractor::class.java),
) : BaseViewModel<RiskProfileAboutViewEvent>() {

    private val _viewState = MutableLiveData<RiskProfileAboutViewState>()
    private var state: RiskProfileAboutViewState by delegate(_viewState)
    val viewState: LiveData<RiskProfileAboutViewState> = _viewState

    init {
        loadAll()
    }

    /**
     * The getter calls the builder again on every access, so each use gets a newly built logger.
     */
    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // The base handling runs first, then the whole profile is requested again.
        loadAll()
    }

    private fun loadAll() {
        launchIO(true) {
            runCatching {
                // Any other InvestorRiskProfile case throws a ClassCastException inside
                // runCatching, so it reaches onFailureUI just like a load error.
                getRiskProfileInteractor() as InvestorRiskProfile.RiskProfile
            }.onSuccessUI { investorProfile ->
                state = RiskProfileAboutViewState(investorProfile)
                riskProfileFlow.onProfileClicked(
                    isQual = investorProfile.qualified,
                    riskProfileId = investorProfile.riskProfileId,
                    noSignedRiskProfileId = investorProfile.noSignedProfile?.riskProfileId,
                )
            }.onFailureUI {
                addErrorAction(SimpleErrorAction)
            }
        }
    }

    fun onChangeRiskProfileClicked() {
        // The navigation event is posted before the analytics call.
        post(RiskProfileAboutViewEvent.NavigateToQuests)
        with(state.investorProfile) {
            riskProfileFlow.onRiskProfileChangeClicked(
                isQual = qualified,
                riskProfileId = this.riskProfileId,
                noSignedRiskProfileId = noSignedProfile?.riskProfileId,
            )
        }
    }

    fun onDownloadResultsClicked() {
        // Without a questionnaire id, the method returns before both the analytics call and the
        // download, so the click does nothing.
        val questionnaireId = state.investorProfile.questionnaireId ?: return
        with(state.investorProfile) {
            riskProfileFlow.onRiskProfilePdfClicked(
                isQual = qualified,
                riskProfileId = this.riskProfileId,
                noSignedRiskProfileId = noSignedProfile?.riskProfileId,
            )
        }
        launchIO(true) {
            runCatching {
                riskProfileRepository.getRiskProfileDocument(questionnaireId.id)
            }.onSuccessUI { uri ->
                post(RiskProfileAboutViewEvent.ShowPdf(uri.toString()))
            }.onFailureUI {
                // A failed download shows a one-off message, not a retry action, so loadAll is not
                // run again.
                showErrorMessage()
            }
        }
    }

    fun onFinishOldFormClicked() {
        with(state.investorProfile) {
            riskProfileFlow.onRiskProfileNoSingedClicked(
                isQual = qualified,
                riskProfileId = this.riskProfileId,
                noSignedRiskProfileId = noSignedProfile?.riskProfileId,
            )
        }
        // The args keep their defaults and carry no data from the profile.
        val args = RiskProfileResultArgs()
        post(RiskProfileAboutViewEvent.NavigateToResult(args))
    }
}
