package ru.zensabex.survey.presentation.survey

import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.data.survey.domain.SurveyResult
import ru.zensabex.survey.presentation.survey.views.AnswersFieldState
import ru.zensabex.survey.presentation.survey.views.ProgressFieldState

/**
 * One question's screen. copy() keeps savedResultHash unless it is passed, so it stays the hash of
 * the result this state was built from.
 */
data class SurveyState(
    val survey: Survey,
    val result: SurveyResult,
    val text: String,
    val description: String,
    val answersState: AnswersFieldState,
    val savedResultHash: SurveyResult.Hash,
) {

    /**
     * Declared in the body, so it is not a copy() parameter, yet copy() rebuilds it from the new
     * result.
     */
    val progressState = ProgressFieldState(
        progress = result.progress,
        isLast = result.isLast,
    )

    val selectedAnswers: List<AnswersFieldState.Answer>
        get() = answersState.items.filter { it.selected }

    companion object {

        fun new(
            survey: Survey,
            result: SurveyResult
        ): SurveyState {
            // Shows the question at result.current, with its stored answers as the initial
            // selection.
            val question = survey.getQuestion(result.current)
            val selected = result.getAnswers(question.id).selected
            return SurveyState(
                survey = survey,
                result = result,
                text = question.text,
                description = question.description,
                answersState = AnswersFieldState(
                    questionType = question.type,
                    items = question.answers.toState(
                        selected = selected,
                        defaultAnswer = question.defaultAnswer
                    )
                ),
                savedResultHash = result.getHash(),
            )
        }
    }
}
