/*
 * A tag view showing one text label whose text, background tint and text color come from XML
 * attributes or from code. The color setters retint the label view directly, so the layout must be
 * inflated before any of them runs.
 */
package ru.zensabex.ui.components.chips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.getStringOrResourceString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setBackgroundTint
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class TagComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var text: String? by delegate(R.id.tagText)

    /**
     * The initial value does not go through the setter; the label is first tinted when the init
     * block assigns this property.
     */
    var bgColor: Int = getColor(R.color.white)
        set(value) {
            field = value
            findViewById<View>(R.id.tagText).setBackgroundTint(value)
        }

    var textColor: Int = getColor(R.color.black)
        set(value) {
            field = value
            findViewById<TextView>(R.id.tagText).setTextColor(value)
        }

    init {
        inflateView(R.layout.component_tag)
        context.obtainStyledAttributes(attrs, R.styleable.TagComponent, 0, 0).run {
            text = getStringOrResourceString(R.styleable.TagComponent_text, context)
            // Each color falls back to the current field value when the attribute is absent.
            bgColor = getColor(R.styleable.TagComponent_bgColor, bgColor)
            textColor = getColor(R.styleable.TagComponent_textColor, textColor)
            recycle()
        }
    }

    /**
     * Null, empty or blank text hides the whole tag; any other text makes it visible and sets the
     * label.
     */
    fun setTextOrGone(txt: String?) {
        txt?.takeIf { it.isNotBlank() }
            ?.let {
                setVisible()
                text = txt
            } ?: setGone()
    }
}
