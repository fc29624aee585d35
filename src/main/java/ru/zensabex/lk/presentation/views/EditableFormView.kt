/*
 * A form input view that inflates its layout, configures it from the FormEditView XML attributes
 * (bottom divider, right icon, upper label, hint text and hint color), and reports every text
 * edit, trimmed, through the listener property. All setup happens once in init; afterwards the
 * only behaviour is the text callback and forwarding clearFocus to the inner edit text.
 */
package ru.zensabex.lk.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible

import ru.zensabex.lk.R
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.getResourceIdOrNull
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setOnTextChangeListener
import ru.zensabex.ui.utils.setVisible

class EditableFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Starts as a no-op; the text watcher reads this property on each change, so a listener
     * assigned after construction still receives later edits.
     */
    var listener: (String) -> Unit = {}

    private val etValue: AppCompatEditText

    init {
        inflateView(R.layout.view_edit_form)

        etValue = findViewById(R.id.etValue)
        val ivRightLogo = findViewById<ImageView>(R.id.ivRightLogo)
        val fivDiv = findViewById<View>(R.id.viewEfDivider)
        val tvUpper = findViewById<TextView>(R.id.viewEfUpperText)

        clipToPadding = false

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormEditView, 0, 0)

        val hasBottomDivider = typedArray.getBoolean(R.styleable.FormEditView_has_bottom_divider, false)
        val rightIconResId = typedArray.getResourceIdOrNull(R.styleable.FormEditView_right_icon)
        val upperText = typedArray.getString(R.styleable.FormEditView_upper_text)
        val hintText = typedArray.getString(R.styleable.FormEditView_hint)
        // Falls back to R.color.red when the hint_color attribute is absent.
        val hintColor = typedArray.getColor(R.styleable.FormEditView_hint_color, getColor(R.color.red))

        fivDiv.isVisible = hasBottomDivider
        tvUpper.text = upperText
        etValue.hint = hintText
        etValue.setHintTextColor(hintColor)

        etValue.setOnTextChangeListener {
            // Surrounding whitespace is dropped, so typing "  abc " delivers "abc".
            listener.invoke(it.trim())
        }

        ivRightLogo.apply {
            when (rightIconResId) {
                // A null id means the right_icon attribute was not set, so the icon takes no
                // space.
                null -> setGone()
                else -> {
                    setVisible()
                    setImageResource(rightIconResId)
                }
            }
        }

        // Recycled only after every attribute above has been read, since the TypedArray must not
        // be used once recycled.
        typedArray.recycle()
    }

    /**
     * Only the inner edit text loses focus; FrameLayout's own clearFocus is not called.
     */
    override fun clearFocus() {
        etValue.clearFocus()
    }
}
