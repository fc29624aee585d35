/*
 * Builds and updates the vertical list of answer views for one survey question from an
 * AnswersFieldState. Assigning state re-renders only on change. render first calls updateList,
 * which rebuilds the children only when the visible answer ids or the question type differ from
 * the last build. It then pushes a fresh per-item State to each view through the views map. Rate
 * and Star questions use one combined view registered under every answer id, while other types get
 * one simple or editable item per answer. User input leaves through onSelectionChanged and
 * onCustomChanged, which default to no-ops.
 */
package ru.zensabex.survey.presentation.survey.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import ru.zensabex.core.domain.model.survey.AnswerId
import ru.zensabex.core.domain.model.survey.QuestionType
import ru.zensabex.core.domain.model.survey.SurveyAnswer

class AnswersField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Keys are exactly the visible answer ids after updateList runs. For Rate and Star, every key
     * points to the same combined view.
     */
    private val views: MutableMap<AnswerId, BaseItemAnswerView> = mutableMapOf()
    /**
     * Null until the first build, so the first updateList call always counts as a change, even
     * with an empty item list.
     */
    private var renderedType: QuestionType? = null
    var state = AnswersFieldState(questionType = QuestionType.Single, items = emptyList())
        set(value) {
            if (field != value) {
                field = value
                render(state)
            }
        }

    var onSelectionChanged: (AnswerId, Boolean) -> Unit = { _, _ -> }
    var onCustomChanged: (AnswerId, String) -> Unit = { _, _ -> }

    init {
        orientation = VERTICAL
        // Builds the default empty Single state up front so renderedType is set before a real
        // state arrives.
        render(state)
    }

    private fun render(state: AnswersFieldState) {
        updateList(state.visibleItems, state.questionType)
        state.visibleItems.forEach { answer ->
            val viewState =
                BaseItemAnswerView.State(
                    checked = answer.selected,
                    customText = answer.customValue,
                    isEnabledUnselectedAnswers = state.isEnabledUnselectedAnswers
                )
            // The non-null assertion relies on updateList having just registered a view for every
            // visible id. For Rate and Star, the same combined view receives a state once per
            // answer.
            views[answer.answer.id]!!.state = viewState
        }
    }

    private fun updateList(items: List<AnswersFieldState.Answer>, type: QuestionType) {
        val answers = items.map { it.answer }
        val ids = answers.map { it.id }
        // This is a live view of the map's keys, so it must be compared before views.clear() below
        // empties it.
        val oldIds = views.keys
        // Views are rebuilt only when the set of visible answers or the question type changes
        val changed = ids.toSet() != oldIds || type != renderedType
        if (!changed) return
        removeAllViews()
        views.clear()
        renderedType = type
        val itemViews: List<BaseItemAnswerView> = when (type) {
            is QuestionType.Rate -> {
                val view = createRateView(answers, items)
                this.addView(view)
                return
            }

            is QuestionType.Star -> {
                val view = createStarView(answers, items)
                this.addView(view)
                return
            }

            else -> answers.map {
                if (it.isCustom) {
                    // When the question has only one answer, the editable item is built with
                    // showCheckbox set to false.
                    createEditableItem(it, type.isSingleSelect, isSingleAnswer = answers.size == 1)
                } else {
                    createSimpleItem(it, type.isSingleSelect)
                }
            }
        }
        // Item views were mapped from answers in order, so index i pairs each view with its answer
        // id.
        itemViews.forEachIndexed { i, view ->
            val answerItem = answers[i]
            addView(view as View)
            this.views[answerItem.id] = view
        }
    }

    private fun createStarView(
        answers: List<SurveyAnswer>,
        items: List<AnswersFieldState.Answer>,
    ): StarAnswersView {
        // Star selection is always reported as true. The initial id is the first selected answer,
        // or null when none is selected.
        val view = StarAnswersView(
            context = context,
            items = answers.map { it.id to it.text },
            onStarSelected = { onSelectionChanged(it, true) },
            id = items.firstOrNull { it.selected }?.answer?.id
        )
        answers.forEach { answer ->
            views[answer.id] = view
        }
        return view
    }

    private fun createRateView(
        answers: List<SurveyAnswer>,
        items: List<AnswersFieldState.Answer>,
    ): RateAnswersView {
        val view = RateAnswersView(
            context = context,
            items = answers.map { it.id to it.text },
            onRate = { onSelectionChanged(it, true) },
            id = items.firstOrNull { it.selected }?.answer?.id
        )
        answers.forEach { answer ->
            views[answer.id] = view
        }
        return view
    }

    private fun createSimpleItem(answer: SurveyAnswer, isSingleSelect: Boolean): AnswerItemView {
        return AnswerItemView(
            context,
            answer,
            isSingleSelect,
            { onSelectionChanged(answer.id, it) },
        )
    }

    private fun createEditableItem(answer: SurveyAnswer, isSingleSelect: Boolean, isSingleAnswer: Boolean): EditableAnswerItemView {
        return EditableAnswerItemView(
            context,
            answer,
            isSingleSelect,
            { onSelectionChanged(answer.id, it) },
            { onCustomChanged(answer.id, it) },
            showCheckbox = !isSingleAnswer
        )
    }

    /**
     * Contract every entry in views satisfies. render replaces the whole State on each pass, and
     * the defaults mean unchecked, empty custom text and enabled.
     */
    interface BaseItemAnswerView {

        var state: State

        data class State(
            val checked: Boolean = false,
            val customText: String = "",
            val isEnabledUnselectedAnswers: Boolean = true
        )
    }
}
