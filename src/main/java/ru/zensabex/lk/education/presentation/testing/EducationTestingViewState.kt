/*
 * Immutable state for the test-taking screen: the test, the stepper progress and the answer chosen
 * for each question id. Each modifier returns a copy through the data class copy, so callers
 * replace the whole state instead of mutating it.
 */
package ru.zensabex.lk.education.presentation.testing

import ru.zensabex.lk.education.domain.model.EduAnswerId
import ru.zensabex.lk.education.domain.model.EduQuestionId
import ru.zensabex.lk.education.domain.model.EducationTest
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsState

data class EducationTestingViewState(
    val test: EducationTest,
    val progressState: KeyboardStepsState,
    val selectedAnswers: Map<EduQuestionId, EduAnswerId?>,
) {
    /**
     * Evaluated when each instance is built, so a copy whose currentStep falls outside
     * test.questions fails at once with IndexOutOfBoundsException.
     */
    val currentQuestion = test.questions[progressState.currentStep]

    /**
     * True only when the current question's stored answer equals answerId; a missing entry or a
     * null value matches no answer.
     */
    fun isSelected(answerId: EduAnswerId) = selectedAnswers[currentQuestion.id] == answerId

    /**
     * Changes only the enabled flag of the right-hand button, leaving the step and the left button
     * as they are.
     */
    fun setNextActive(isActive: Boolean): EducationTestingViewState {
        return copy(
            progressState = progressState.copy(
                rightButtonInfo = progressState.rightButtonInfo.copy(
                    enabled = isActive
                )
            )
        )
    }

    /**
     * Moves one step forward and shows the left button whenever the new step is above 0, e.g. step
     * 0 becomes 1 and the button appears.
     */
    fun increaseProgress(): EducationTestingViewState {
        val newProgress = progressState.currentStep + 1
        return copy(
            progressState = progressState.copy(
                currentStep = newProgress,
                leftButtonInfo = progressState.leftButtonInfo.copy(
                    visible = newProgress > 0
                )
            )
        )
    }

    /**
     * Returns the same instance at step 0, so the step never goes negative; going from 1 to 0
     * hides the left button again.
     */
    fun decreaseProgress(): EducationTestingViewState {
        if (progressState.currentStep <= 0) return this

        val newProgress = progressState.currentStep - 1
        return copy(
            progressState = progressState.copy(
                currentStep = newProgress,
                leftButtonInfo = progressState.leftButtonInfo.copy(
                    visible = newProgress > 0
                )
            )
        )
    }
}
