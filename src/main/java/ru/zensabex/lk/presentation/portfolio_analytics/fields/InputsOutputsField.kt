/*
 * Shows a collapsible block with a date and two clickable rows, input and output, filled from an
 * InputsOutputsState. Assigning state re-renders only when the new value differs, and null hides
 * both rows and disables the collapse toggle. Tapping the collapse container flips the content
 * between shown and hidden, updates the button label and reports the new collapsed flag.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

import ru.zensabex.lk.R
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class InputsOutputsField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val collapseBtn: TextView
    private val collapseContainer: LinearLayout
    private val content: LinearLayout
    private val date: TextView
    private val input: InputsItemField
    private val output: InputsItemField

    var onInputClick: () -> Unit = {}
    var onOutputClick: () -> Unit = {}

    var onCollapseBtnClicked: (Boolean) -> Unit = {}

    /**
     * A newly built instance re-renders even with identical texts, because InputsOutputsState has
     * no equals and != compares references.
     */
    var state: InputsOutputsState? = null
        set(value) {
            if (field != value) {
                render(value)
                field = value
            }
        }

    /**
     * The first text goes to the input row and the second to the output row.
     */
    fun setHintable(hintable: Hintable, hintableText1: String, hintableText2: String) {
        this.input.setHintable(hintable, hintableText1)
        this.output.setHintable(hintable, hintableText2)
    }

    init {
        inflateView(R.layout.field_product_details_inputs_outputs)

        collapseBtn = findViewById(R.id.collapseBtn)
        collapseContainer = findViewById(R.id.collapseContainer)
        content = findViewById(R.id.content)
        date = findViewById(R.id.date)
        input = findViewById(R.id.input)
        output = findViewById(R.id.output)

        // Collapsed state lives only in the visibility of content, so later renders never reset
        // it.
        collapseContainer.onClickWithDebounce {
            if (content.isVisible) close()
            else open()

            // Sends true when the block has just been collapsed: for example, visible content is
            // closed, becomes gone, and true is passed.
            onCollapseBtnClicked(!content.isVisible)
        }

        // The wrapping lambdas read the properties at click time, so assigning onInputClick or
        // onOutputClick later still takes effect.
        input.onClick = { onInputClick() }
        output.onClick = { onOutputClick() }

        // state is still null here, so the field starts with hidden rows and an unclickable
        // toggle.
        render(state)
    }

    private fun render(state: InputsOutputsState?) {
        if (state == null) renderEmpty()
        else renderContent(state)
    }

    private fun renderEmpty() {
        input.setGone()
        output.setGone()
        collapseContainer.isClickable = false
    }

    private fun renderContent(state: InputsOutputsState) {
        input.setVisible()
        output.setVisible()
        collapseContainer.isClickable = true
        date.text = state.date
        input.setTexts(state.input.name, state.input.value)
        output.setTexts(state.output.name, state.output.value)
        input.showArrow(state.input.showArrow)
        output.showArrow(state.output.showArrow)
    }

    private fun open() {
        content.setVisible()
        collapseBtn.text = getString(R.string.collapse)
    }

    private fun close() {
        content.setGone()
        collapseBtn.text = getString(R.string.expand)
    }

}
