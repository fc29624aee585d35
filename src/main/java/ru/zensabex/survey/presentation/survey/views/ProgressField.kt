/*
 * Shows step navigation with a back button, a next or done button, a step counter and a progress
 * bar, all driven by assigning state. Clicks call onBack and onNext. These are read on every
 * click, so they can be replaced after construction.
 */
package ru.zensabex.survey.presentation.survey.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.zensabex.survey.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setSpannedFromHtml
import ru.zensabex.ui.utils.setVisible

class ProgressField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val next: TextView
    private val back: TextView
    private val progress: ProgressView
    private val stepCounter: TextView

    var state: ProgressFieldState = ProgressFieldState()
        set(value) {
            // Here render runs before the field is updated, which works because render uses only
            // its argument.
            if (field == value) return
            render(value)
            field = value
        }

    var onBack: () -> Unit = {}
    var onNext: () -> Unit = {}

    init {
        inflateView(R.layout.field_progress)
        next = findViewById(R.id.next)
        back = findViewById(R.id.back)
        progress = findViewById(R.id.progressView)
        stepCounter = findViewById(R.id.stepCounter)
        // The default state is step 1 with no total, so the back button and the progress bar start
        // hidden.
        render(state)
        next.onClickWithDebounce { onNext() }
        back.onClickWithDebounce { onBack() }
    }

    private fun render(state: ProgressFieldState) {
        val (current, total) = state.progress

        // The back button is hidden only on step 1.
        back.isVisible = current != 1
        next.setText(
            when {
                state.isLast -> R.string.done
                else -> R.string.next
            }
        )

        // For example, current 3 with total 10 fills the progress string with 3 and 10. A null
        // total shows plain "3" and hides the bar below.
        if (total != null) {
            stepCounter.setSpannedFromHtml(R.string.progress, current, total)
        } else {
            stepCounter.text = current.toString()
        }

        if (total == null) {
            progress.setGone()
        } else {
            progress.setVisible()
            progress.setProgress(current, total)
        }
    }
}
