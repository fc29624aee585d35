/*
 * Holds the screen state for the current survey question and derives a new state each time an
 * answer is toggled or edited. SurveyState.new builds the state from the question at
 * result.current, preselecting the saved answers or, if there are none, the hidden default answer.
 * setAnswer and setCustomAnswer both go through updateAnswers, which maps every answer and then
 * applies removeDefault. It also recomputes whether unselected answers stay enabled, using the
 * question type's maximum.
 */
package ru.zensabex.survey.presentation.survey

import ru.zensabex.core.domain.model.survey.AnswerId
import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.core.domain.model.survey.SurveyAnswer
import ru.zensabex.data.survey.domain.SurveyResult
import ru.zensabex.survey.presentation.survey.views.AnswersFieldState
import ru.zensabex.survey.presentation.survey.views.ProgressFieldState

data class SurveyState(
    val survey: Survey,
    val result: SurveyResult,
    val text: String,
    val description: String,
    val answersState: AnswersFieldState,
    val savedResultHash: SurveyResult.Hash,
) {

    /**
     * Derived from result in the constructor, so every copy recomputes it rather than carrying a
     * stale value.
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
            val question = survey.getQuestion(result.current)
            // Each selected entry pairs a saved answer with its custom text, which toState turns
            // into customValue.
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

fun SurveyState.setAnswer(answerId: AnswerId, isSelected: Boolean): SurveyState {
    val singleAnswer = answersState.questionType.isSingleSelect
    // The id match comes first, so in single-select the target answer ends up selected whatever
    // isSelected says.
    return updateAnswers { answer ->
        when {
            answer.answer.id == answerId -> answer.copy(
                selected = singleAnswer || isSelected,
            )
            // In single-select, every other answer is unselected and its custom text is cleared,
            // so at most one answer keeps a value.
            singleAnswer -> answer.copy(
                selected = false,
                customValue = ""
            )
            else -> answer
        }
    }
}

fun SurveyState.setCustomAnswer(answerId: AnswerId, value: String): SurveyState {
    return updateAnswers { answer ->
        when {
            answer.answer.id == answerId -> answer.copy(
                customValue = value
            )
            else -> answer
        }
    }
}

private fun SurveyState.updateAnswers(
    action: (AnswersFieldState.Answer) -> AnswersFieldState.Answer
): SurveyState {
    val singleAnswer = answersState.questionType.isSingleSelect
    val question = survey.getQuestion(result.current)
    // removeDefault runs after the action, so the default answer never stays selected on its own
    // once the user edits answers.
    val items = answersState.items.map(action).removeDefault(defaultId = question.defaultAnswer)
    val selected = items.count { it.selected }

    // Single-select is never limited. For multi-select with a maximum of 2, two selected answers
    // give false and disable the rest.
    val canSelectMore =
        singleAnswer || (selected < question.type.maxSelectedAnswers)

    return copy(
        answersState = answersState.copy(
            items = items,
            isEnabledUnselectedAnswers = canSelectMore
        )
    )
}

// Unselects the default answer when no other answer is selected.
private fun List<AnswersFieldState.Answer>.removeDefault(
    defaultId: AnswerId?
): List<AnswersFieldState.Answer> {
    return if (defaultId == null) this
    else {
        val selected = this
            .filter { it.selected }
            .map { it.answer.id }
        // With selected ids [A, default] the list is returned unchanged, so the default can stay
        // selected alongside A.
        if ((selected - defaultId).isEmpty()) map {
            it.copy(
                selected = it.selected && (it.answer.id != defaultId)
            )
        } else this
    }
}

internal fun List<SurveyAnswer>.toState(
    selected: List<Pair<SurveyAnswer, String>>,
    defaultAnswer: AnswerId?
): List<AnswersFieldState.Answer> {
    val selectedItems = HashMap<AnswerId, String>().apply {
        putAll(selected.associate { it.first.id to it.second })
        // The default is used only when nothing was saved, and it gets empty custom text.
        if (isEmpty() && defaultAnswer != null) {
            put(defaultAnswer, "")
        }
    }
    return map {
        AnswersFieldState.Answer(
            answer = it,
            selected = it.id in selectedItems,
            customValue = selectedItems[it.id].orEmpty(),
            hidden = it.id == defaultAnswer
        )
    }
}
