/*
 * Shows the step indicator and Back/Next buttons of a multi-step form, rendered from an immutable
 * state value. A new state re-renders the progress bar, step counter and both buttons unless it
 * equals the current one. Button clicks are debounced and sent to the callbacks passed to
 * subscribe. Clicks made before subscribe is called do nothing.
 */
package ru.zensabex.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import ru.zensabex.ui.R
import ru.zensabex.ui.common.getTextString
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setProgressAnimated
import ru.zensabex.ui.utils.setSpannedFromHtml

class FromEditorProgressField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onBackListener: (() -> Unit)? = null
    private var onNextListener: (() -> Unit)? = null

    var state: FromEditorProgressFieldState = FromEditorProgressFieldState()
        set(value) {
            // Data-class equality lets identical states skip rendering, which also avoids
            // replaying the progress animation.
            if (value == field) return

            render(value)

            field = value
        }

    /**
     * Must run before the findViewById property initializers that follow, because initializers run
     * in declaration order.
     */
    init {
        inflateView(R.layout.view_form_editor_progress)
    }

    private val next: TextView = findViewById(R.id.next)
    private val back: TextView = findViewById(R.id.back)
    private val progress: ProgressBar = findViewById(R.id.progress)
    private val stepCounter: TextView = findViewById(R.id.stepCounter)

    init {
        next.onClickWithDebounce {
            onNextListener?.invoke()
        }

        back.onClickWithDebounce {
            onBackListener?.invoke()
        }

        // Renders the default state (one step, step 0), which hides the progress bar and Back
        // button and labels the button as Next.
        render(state)
    }

    fun subscribe(onNextListener: () -> Unit, onBackListener: () -> Unit) {
        this.onNextListener = onNextListener
        this.onBackListener = onBackListener
    }

    private fun render(state: FromEditorProgressFieldState) {
        renderProgress(state)
        renderBackButton(state)
        renderNextButton(state)
    }

    private fun renderProgress(state: FromEditorProgressFieldState) {
        // The steps are zero-based but are shown one-based. For example, currentStep 1 with
        // stepCount 4 sets the bar to 2 of 4 and passes 2 and 4 to the counter text. With a single
        // step the bar is hidden, but the counter is still filled.
        val shownProgress = state.stepCount > 1
        progress.isVisible = shownProgress

        if (shownProgress) {
            progress.setProgressAnimated(current = state.currentStep + 1, total = state.stepCount)
        }

        stepCounter.setSpannedFromHtml(R.string.form_editor_count, state.currentStep + 1, state.stepCount)
    }

    private fun renderNextButton(state: FromEditorProgressFieldState) {
        // The priority is an explicit actionText, then the "done" label when the finish flag is
        // set, then "next". For example, actionText set together with isFinishButtonShown shows
        // the actionText.
        next.text = when {
            state.actionText != null -> getTextString(state.actionText)
            state.isFinishButtonShown -> getString(R.string.done)
            else -> getString(R.string.next)
        }

        next.isEnabled = state.isNextEnabled
    }

    private fun renderBackButton(state: FromEditorProgressFieldState) {
        // Back is hidden on the first step and visible on every later one.
        back.isVisible = state.currentStep > 0
    }
}
