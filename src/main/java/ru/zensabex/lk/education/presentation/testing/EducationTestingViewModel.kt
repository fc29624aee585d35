/*
 * Runs a step-by-step education test. It loads the test, keeps the current question and the chosen
 * answers in one view state, and sends each answer to the repository before moving on. State is
 * read and written through the state delegate over the MutableLiveData. Loading runs at creation
 * and again on retry. Next sends the current answer and then either advances or, on the last step,
 * posts a navigation event with the collected answers. Back and answer taps only change local
 * state.
 */
package ru.zensabex.lk.education.presentation.testing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.lk.education.domain.model.Answer
import ru.zensabex.lk.education.domain.model.EduAnswerId
import ru.zensabex.lk.education.domain.model.EduQuestionId
import ru.zensabex.lk.education.domain.model.EducationTest
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.lk.education.presentation.testing_end.EducationTestingFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction
import ru.zensabex.ui.compose.components.keyboard.ButtonInfo
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsState

class EducationTestingViewModel(
	private val args: EducationTestingArgs,
	private val errorLogger: ErrorLogger.Builder = KoinJavaComponent.get(ErrorLogger.Builder::class.java),
	private val educationRepository: EducationRepository = KoinJavaComponent.get(EducationRepository::class.java),
	private val analyticsEducation: EducationFlow = KoinJavaComponent.get(EducationFlow::class.java)
) : BaseViewModel<EducationTestingViewEvent>() {

	override val logger: ErrorLogger
		get() = errorLogger.build(this)

	private val _viewState = MutableLiveData<EducationTestingViewState>()
	private var state by _viewState.delegate()
	/**
	 * Observers receive a new state only when it differs from the previous one.
	 */
	val viewState: LiveData<EducationTestingViewState> = Transformations.distinctUntilChanged(_viewState)

	init {
		loadAll()

		analyticsEducation.studyTestScrn()
	}

	override fun onRetryAction(action: ErrorAction) {
		super.onRetryAction(action)
		loadAll()
	}

	/**
	 * Builds the first state. The step starts at the first unanswered question, and
	 * selectedAnswers is seeded from each question's clientAnswerId. Next is enabled only if the
	 * shown question already has an answer. On failure an error action is added.
	 */
	private fun loadAll() = launchIO(true) {
		runCatching {
			val test = educationRepository.getTestBy(args.testId)
			val currentStep = getCurrentStep(test)

			EducationTestingViewState(
				test = test,
				progressState = KeyboardStepsState(
					currentStep = currentStep,
					stepCount = test.questions.size,
					rightButtonInfo = ButtonInfo(enabled = false, visible = true),
					leftButtonInfo = ButtonInfo(enabled = true, visible = false)
				),
				selectedAnswers = test.questions.associateBy(
					keySelector = { question -> question.id },
					valueTransform = { question -> question.clientAnswerId }
				)
			).let { newState ->
				newState.setNextActive(isActive = newState.selectedAnswers[newState.currentQuestion.id] != null)
			}
		}.onSuccessUI { state = it }
			.onFailureUI { addErrorAction(SimpleErrorAction) }
	}

	// Index of the first unanswered question, or 0 when all are answered
	private fun getCurrentStep(test: EducationTest): Int {
		// For example, answers [a, null, b] give index 1. If every question is answered,
		// indexOfFirst returns -1, which falls back to 0.
		return test.questions.indexOfFirst { question ->
			question.clientAnswerId == null
		}.takeIf { index ->
			index >= 0
		} ?: 0
	}

	fun onNextClicked() {
		analyticsEducation.studyTestNextClick(state.currentQuestion.id.value)

		// The state moves forward only after the repository call succeeds. A failed send leaves
		// the user on the same question with an error message.
		sendResult {
			if (state.progressState.isLast) {
				navigateOnResults()
			} else {
				state = state.increaseProgress()
				state = state.setNextActive(isActive = state.selectedAnswers[state.currentQuestion.id] != null)
			}
		}
	}

	private fun navigateOnResults() {
		val answers = mutableMapOf<EduQuestionId, EduAnswerId>()
		// If any entry has no answer, navigation stops and an error is shown instead. This way the
		// final args hold only non-null answer ids.
		for ((questionId, answerId) in state.selectedAnswers) {
			if (answerId == null) {
				showErrorMessage()
				return
			}
			answers[questionId] = answerId
		}

		val eventArgs = EducationTestingFinalArgs(args.testId, answers)
		post(EducationTestingViewEvent.NavigateOnFinal(eventArgs))
	}

	private fun sendResult(onSuccess: () -> Unit) {
		launchIO(true) {
			runCatching {
				val selectedQuestion = state.currentQuestion

				// If no answer is chosen, checkNotNull throws. runCatching routes that to the
				// error message, so nothing is sent.
				val selectedAnswerId = checkNotNull(state.selectedAnswers[state.currentQuestion.id])

				educationRepository.sendTestResult(selectedQuestion.id, selectedAnswerId)
			}.onSuccessUI { onSuccess() }
				.onFailureUI { showErrorMessage() }
		}
	}

	fun onPrevClicked() {
		analyticsEducation.studyTestBackClick(state.currentQuestion.id.value)

		// Next is enabled again based on whether the newly shown question already has an answer.
		state = state.decreaseProgress()
		state = state.setNextActive(isActive = state.selectedAnswers[state.currentQuestion.id] != null)
	}

	fun onAnswerClicked(answer: Answer) {
		val question = state.currentQuestion
		val map = state.selectedAnswers.toMutableMap()
		// This replaces any earlier answer for the question. The map is a copy, so the previous
		// state's map is not changed.
		map[question.id] = answer.id
		state = state.copy(selectedAnswers = map).setNextActive(isActive = true)
	}

	/**
	 * @param retryTest - принимает значение `true` если хотим перепройти тест, иначе `false`
	 */
	fun onTestFinalResult(retryTest: Boolean) {
		// Retrying goes back to the first question with no answers and disables Next. A false value
		// leaves the state unchanged.
		if (retryTest) {
			val progressState = state.progressState.copy(
				currentStep = 0,
				rightButtonInfo = ButtonInfo(enabled = false, visible = true),
				leftButtonInfo = ButtonInfo(enabled = true, visible = false)
			)
			// With an empty map, every lookup returns null. Next therefore stays disabled on each
			// question until a new answer is picked.
			val selectedAnswers = mutableMapOf<EduQuestionId, EduAnswerId?>()
			state = state.copy(progressState = progressState, selectedAnswers = selectedAnswers)
		}
	}
}
