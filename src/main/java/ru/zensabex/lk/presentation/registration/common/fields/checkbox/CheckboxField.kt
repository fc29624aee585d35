/*
 * A form row that shows a checkbox on the left or right of a title, with an optional bottom
 * divider drawn by the view itself. XML attributes choose the side and the divider during init,
 * and callers then use state, setText and subscribe. Setting state programmatically updates the
 * visible checkbox without firing the listener, while user toggles are passed to the subscribed
 * listener without changing state.
 */
package ru.zensabex.lk.presentation.registration.common.fields.checkbox

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.getSpannedFromHtml
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.removeUnderlines

class CheckboxField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Both callbacks start as no-ops and are read at call time, so subscribing after init still
     * takes effect.
     */
    private var listener: (Boolean) -> Unit = {}
    private var onShowAgreementListener: () -> Unit = {}

    private var isLeftCheckbox: Boolean = true

    private val leftCheckbox: NoSavestateCheckbox
    private val rightCheckbox: NoSavestateCheckbox
    private val textCheckboxFieldTitle: TextView

    private val paint = Paint().apply {
        strokeWidth = 1.asDpToPx(context)
        color = Color.parseColor("#E6EAF2")
    }

    /**
     * The setter re-renders only on a real change, which is why init calls render once for the
     * default false.
     */
    var state: Boolean = false
        set(newState) {
            if (field != newState) {
                field = newState
                render(newState)
            }
        }

    private var isDividerVisible: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        orientation = HORIZONTAL
        inflateView(R.layout.view_checkbox_field)
        leftCheckbox = findViewById(R.id.leftCheckbox)
        rightCheckbox = findViewById(R.id.rightCheckbox)
        textCheckboxFieldTitle = findViewById(R.id.text_checkbox_field_title)
        // Without this, LinearLayout skips onDraw and the divider would never be painted.
        setWillNotDraw(false)
        // Bottom padding is enlarged by the stroke width so the divider has room below the
        // content.
        setPadding(paddingLeft, this.dp16, paddingRight, this.dp16 + paint.strokeWidth.toInt())
        context.obtainStyledAttributes(attrs, R.styleable.CheckboxField, 0, 0).apply {
            isDividerVisible = getBoolean(R.styleable.CheckboxField_bottomDivider, true)
            setLeftCheckbox(getBoolean(R.styleable.CheckboxField_isLeftCheckbox, true))
            recycle()
        }

        render(state)
    }

    private fun setLeftCheckbox(value: Boolean) {
        if (isLeftCheckbox != value) {
            isLeftCheckbox = value
            leftCheckbox.visibility = if (value) View.VISIBLE else View.GONE
            rightCheckbox.visibility = if (value) View.GONE else View.VISIBLE
        }
    }


    /**
     * The checkbox for the chosen side; only this one is rendered and wired to the listener.
     */
    private val checkboxView: NoSavestateCheckbox
        get() = when (isLeftCheckbox) {
            true -> leftCheckbox
            else -> rightCheckbox
        }

    fun setText(text: String) {
        textCheckboxFieldTitle.text =
            getSpannedFromHtml(text).removeUnderlines()
        textCheckboxFieldTitle.onClickWithDebounce {
            onShowAgreementListener()
        }
    }

    fun subscribe(listener: (Boolean) -> Unit, onShowAgreementListener: (() -> Unit) = {}) {
        this.listener = listener
        this.onShowAgreementListener = onShowAgreementListener
    }

    override fun onDraw(canvas: Canvas) {
        if (isDividerVisible) {
            // The line sits inside the extra bottom padding and runs from the left padding to the
            // full measured width.
            val y = (measuredHeight - paint.strokeWidth).toFloat()
            canvas.drawLine(paddingLeft.toFloat(), y, measuredWidth.toFloat(), y, paint)
        }
    }

    private fun render(state: Boolean) {
        checkboxView.apply {
            // The listener is detached while isChecked is set, so programmatic updates do not echo
            // back to the subscriber.
            setOnCheckedChangeListener(null)
            isChecked = state
            setOnCheckedChangeListener { _, value ->
                listener.invoke(value)
            }
        }
    }
}
