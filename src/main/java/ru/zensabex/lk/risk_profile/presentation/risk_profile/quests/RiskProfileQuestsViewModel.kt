/*
 * Runs a risk-profile questionnaire screen. On creation it fetches the question list and the
 * investor's profile in the background, and it exposes screen state to the UI through LiveData.
 * Answer taps, next and back each replace the state with the value that the current state's own
 * method returns. On the last question the collected answers are submitted, and the screen either
 * navigates to the result or shows an error. Background results are applied inside main-dispatcher
 * coroutines, so state and the profile field are written on the main thread.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.data.risk_profile.analytics.RiskProfileFlow
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs
import ru.zensabex.lk.risk_profile.R
import ru.zensabex.lk.risk_profile.domain.interactor.GetRiskProfileAnswersInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction
import java.util.concurrent.CancellationException

class RiskProfileQuestsViewModel(
    val args: RiskProfileQuestsArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val riskProfileRepository: RiskProfileRepository = KoinJavaComponent.get(RiskProfileRepository::class.java),
    private val riskProfileFlow: RiskProfileFlow = KoinJavaComponent.get(RiskProfileFlow::class.java),
    private val getRiskProfileAnswersInteractor: GetRiskProfileAnswersInteractor = KoinJavaComponent.get(GetRiskProfileAnswersInteractor::class.java),
) : BaseViewModel<RiskProfileQuestsEvents>() {

    private val _viewState = MutableLiveData<RiskProfileQuestsState>()
    private var state by _viewState.delegate()
    val viewState: LiveData<RiskProfileQuestsState> = _viewState
    /**
     * Stays null until loadRiskProfile succeeds; a failed load is silently ignored, so onClose
     * then reports the investor as not qualified.
     */
    private var investorProfile: InvestorRiskProfile? = null

    init {
        loadQuestions()
        loadRiskProfile()
    }

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Retry reloads only the questions; the investor profile is not fetched again.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadQuestions()
    }

    fun onNextListener() {
        // Until the questions have loaded there is no state, so taps are ignored.
        val currentState = viewState.value ?: return
        // On the last question, Next submits the answers instead of advancing.
        if (currentState.editorStateNew.isLast) {
            saveRiskResults()
        } else {
            state = currentState.setNextQuestion()
        }
    }

    fun onBackListener() {
        val currentState = viewState.value ?: return
        state = currentState.setPrevQuestion()
    }

    fun onClose() {
        // A null profile counts as not qualified here.
        riskProfileFlow.onRiskProfileQuestsCancelClick(investorProfile?.qualified == true)
        post(RiskProfileQuestsEvents.NavigateBack)
    }

    fun onItemClicked(answerId: RiskAnswerId) {
        val currentState = viewState.value ?: return
        state = currentState.setAnswer(answerId)
    }

    /**
     * Failures here are neither logged nor turned into an error action, unlike in the question and
     * save loads.
     */
    private fun loadRiskProfile() {
        launchIO {
            val result = runCatching {
                riskProfileRepository.getInvestorProfile()
            }
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    investorProfile = result.getOrThrow()
                }
            }
        }
    }

    private fun loadQuestions() {
        launchIO(true) {
            val result = runCatching {
                riskProfileRepository.getQuestions()
            }
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    val questions = result.getOrThrow()
                    // Builds a fresh state from the loaded questions, an empty answer map and the
                    // first question.
                    state = RiskProfileQuestsState(
                        questions,
                        emptyMap(),
                        questions.first()
                    )
                }
            }
            result.onFailure {
                // Cancellation, such as when the ViewModel's scope is cancelled, is neither logged
                // nor surfaced to the user.
                if (it is CancellationException) return@onFailure
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) {
                        // Adds SimpleErrorAction; retrying it goes through onRetryAction, which
                        // calls loadQuestions again.
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
    }

    private fun saveRiskResults() {
        launchIO(true) {
            val result = runCatching {
                // Sends every collected answer; the interactor returns the investor's risk
                // evaluation.
                getRiskProfileAnswersInteractor(state.allAnswers)
            }
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    val investorRisk = result.getOrThrow()
                    // A missing noSignedProfile is shown to the user with the same message as a
                    // thrown error.
                    if (investorRisk.noSignedProfile == null) {
                        showErrorMessage(R.string.rp_error_profile)
                    } else {
                        // The result screen receives only the strategy id from this screen's
                        // arguments.
                        post(
                            RiskProfileQuestsEvents.NavigateToResult(
                                RiskProfileResultArgs(
                                    args.strategyId,
                                )
                            )
                        )
                    }
                }
            }
            result.onFailure {
                if (it is CancellationException) return@onFailure
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) {
                        // Failed saves show a message rather than a retry action, so the user must
                        // press Next again to resubmit.
                        showErrorMessage(R.string.rp_error_profile)
                    }
                }
            }
        }
    }
}
