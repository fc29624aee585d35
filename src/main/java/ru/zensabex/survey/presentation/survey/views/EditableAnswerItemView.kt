/*
 * Renders one answer row with a radio or checkbox image, a title, and a hint that gives way to a
 * text field when the row is checked. Clicks and text edits do not change the row themselves; they
 * report through onChecked and onEdit, and the row only changes when a new state is assigned. Each
 * assigned state goes through render, which swaps the hint and the editor, sets the text, enables
 * or disables the row and colours the hint to match.
 */
package ru.zensabex.survey.presentation.survey.views

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.zensabex.core.domain.model.survey.SurveyAnswer
import ru.zensabex.survey.R
import ru.zensabex.survey.presentation.survey.views.AnswersField.BaseItemAnswerView
import ru.zensabex.survey.presentation.survey.views.AnswersField.BaseItemAnswerView.State
import ru.zensabex.ui.utils.gainFocus
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setOnTextChangeListener
import ru.zensabex.ui.utils.setTextSavingSelection
import ru.zensabex.ui.utils.setVisible

class EditableAnswerItemView(
    context: Context,
    answer: SurveyAnswer,
    isSingleSelect: Boolean,
    onChecked: (Boolean) -> Unit,
    onEdit: (String) -> Unit,
    showCheckbox: Boolean,
) : ConstraintLayout(context), BaseItemAnswerView {

    private val editText: EditText
    private val hint: TextView
    private val image: ImageView
    private val title: TextView

    /**
     * Equal states are ignored, so render and the focus changes it causes run only on a real
     * change; the field is set before render runs.
     */
    override var state: State = State()
        set(value) {
            if (field == value) return
            field = value
            render(value)
        }

    init {
        // The layout must be inflated before the findViewById lookups below.
        inflateView(R.layout.item_editable_answer)
        editText = rootView.findViewById(R.id.editText)
        hint = rootView.findViewById(R.id.hint)
        image = rootView.findViewById(R.id.image)
        title = rootView.findViewById(R.id.title)
        image.setImageResource(if (isSingleSelect) R.drawable.radiobutton else R.drawable.checkbox)
        // Reports the inverse of the current checked flag; the caller is expected to assign the
        // resulting state.
        onClickWithDebounce { onChecked(state.checked.not()) }
        title.text = answer.text
        editText.setOnTextChangeListener(onEdit)
        toggleHint(showHint = state.checked.not())
        image.isVisible = showCheckbox
        render(state)
    }

    /**
     * With the hint shown, the editor is hidden and its focus listener is cleared. Otherwise the
     * editor is shown and focused, and it falls back to the hint once it loses focus with blank
     * text or the row is unchecked. That check reads the current state, not the state at the time
     * the listener was set.
     */
    private fun toggleHint(showHint: Boolean) {
        if (showHint) {
            hint.setVisible()
            editText.clearFocus()
            editText.setGone()
            editText.setOnFocusChangeListener { _, _ -> }
        } else {
            hint.setGone()
            editText.setVisible()
            editText.gainFocus()
            editText.setOnFocusChangeListener { _, hasFocus ->
                toggleHint(showHint = state.customText.isBlank() || state.checked.not() || hasFocus.not())
            }
        }
    }

    private fun render(state: State) {
        val showHint = state.checked.not()
        toggleHint(showHint)
        editText.setTextSavingSelection(state.customText)
        // Unselected answers are disabled only when isEnabledUnselectedAnswers is false; a checked
        // answer is always enabled.
        isEnabled = when {
            state.isEnabledUnselectedAnswers -> true
            else -> state.checked
        }
        hint.setTextColor(
            getColor(
                when {
                    // Reads the enabled flag set just above, so the hint colour always follows it.
                    isEnabled -> R.color.blue
                    else -> R.color.gray_light
                }
            )
        )
        image.isSelected = state.checked
    }
}
