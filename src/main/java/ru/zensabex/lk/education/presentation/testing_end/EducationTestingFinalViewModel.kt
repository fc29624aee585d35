/*
 * Loads the result of a finished test for the testId and selectedAnswers in args, keeps it as
 * state and sends analytics for the end screen and its two buttons. Construction starts loadAll,
 * and a retry action runs it again. The repository call runs inside launchIO, while the state
 * update and the error action are posted to the main dispatcher. Each click handler logs the
 * current state's question and correct-answer counts, then posts a Continue or ShowAgain event.
 */
package ru.zensabex.lk.education.presentation.testing_end

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class EducationTestingFinalViewModel(
    private val args: EducationTestingFinalArgs,
    errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val educationRepository: EducationRepository = KoinJavaComponent.get(EducationRepository::class.java),
    analyticsEducation: EducationFlow = KoinJavaComponent.get(EducationFlow::class.java),
) : BaseViewModel<EducationTestingFinalViewEvent>() {

    private val _viewState = MutableLiveData<EducationTestingFinalViewState>()
    /**
     * Delegated to _viewState; loadAll assigns it on success, and both click handlers read its
     * testResult.
     */
    private var state: EducationTestingFinalViewState by _viewState.delegate()
    val viewState: MutableLiveData<EducationTestingFinalViewState> = _viewState
    private val analyticsEducation: EducationFlow = analyticsEducation
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = errorLogger

    init {
        loadAll()
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    /**
     * After the base handling of the action, the whole load repeats with the same args.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    private fun loadAll(): Job = launchIO(true) {
        // runCatching catches any failure from getTestResults, cancellation included, so it can be
        // sorted below rather than escape the coroutine.
        val result = runCatching {
            EducationTestingFinalViewState(
                educationRepository.getTestResults(
                    testId = args.testId,
                    selectedAnswers = args.selectedAnswers
                ),
            )
        }
        // The result is applied on the main dispatcher, and analytics are sent only after state
        // holds the new result.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                state = it
                analyticsEducation.studyLessonEndScrn(
                    questions = it.testResult.questionsCount,
                    answers = it.testResult.correctAnswersCount
                )
            }
        }
        // Cancellation is not reported as an error
        val error = result.exceptionOrNull()
        if (error != null && error !is CancellationException) {
            // A real failure is logged at once, then the error action is added on the main
            // dispatcher.
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                result.onFailure {
                    addErrorAction(SimpleErrorAction)
                }
            }
        }
    }

    fun onContinueClicked() {
        analyticsEducation.studyLessonEndContinueClick(
            questions = state.testResult.questionsCount,
            answers = state.testResult.correctAnswersCount
        )
        post(EducationTestingFinalViewEvent.Continue)
    }

    fun onAgainClicked() {
        analyticsEducation.studyLessonEndAgainClick(
            questions = state.testResult.questionsCount,
            answers = state.testResult.correctAnswersCount
        )
        post(EducationTestingFinalViewEvent.ShowAgain)
    }
}
