/*
 * Shows one selectable answer as a label plus a radio button or checkbox icon, chosen once at
 * construction by isSingleSelect. Later visual changes come only from assigning state. A click
 * never changes state here: it reports the toggled value through onChecked, and the owner
 * (AnswersField) must assign the new state back for the icon to update.
 */
package ru.zensabex.survey.presentation.survey.views

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ru.zensabex.core.domain.model.survey.SurveyAnswer
import ru.zensabex.survey.R
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce

class AnswerItemView(
    context: Context,
    answer: SurveyAnswer,
    isSingleSelect: Boolean,
    onChecked: (Boolean) -> Unit,
) : ConstraintLayout(context), AnswersField.BaseItemAnswerView {

    override var state = AnswersField.BaseItemAnswerView.State()
        set(value) {
            // Skipping equal values avoids redundant re-renders when the parent pushes an
            // unchanged State on every pass.
            if (field != value) {
                field = value
                render(state)
            }
        }

    private val image: ImageView
    private val text: TextView

    init {
        inflateView(resource = R.layout.item_simple_answer)
        image = rootView.findViewById(R.id.image)
        text = rootView.findViewById(R.id.text)
        // Only the top padding is replaced with dp16. The other three sides keep their current
        // values.
        setPadding(paddingLeft, dp16, paddingRight, paddingBottom)
        text.text = answer.text
        image.setImageResource(if (isSingleSelect) R.drawable.radiobutton else R.drawable.checkbox)
        render(state)
        onClickWithDebounce {
            onChecked.invoke(!state.checked)
        }
    }

    private fun render(state: AnswersField.BaseItemAnswerView.State) {
        image.isSelected = state.checked
        // A checked answer stays enabled even when unselected answers are disabled, so it can
        // still be unchecked.
        isEnabled = state.isEnabledUnselectedAnswers || state.checked
        text.isEnabled = isEnabled
    }
}
