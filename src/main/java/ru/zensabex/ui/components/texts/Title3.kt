/*
 * Frame layout that inflates component_title_3 and shows its single text view. The text and colour
 * are read from the TextComponent attributes, and setTitle can replace the text later.
 */
package ru.zensabex.ui.components.texts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import ru.zensabex.ui.R
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.getStringOrResourceString
import ru.zensabex.ui.utils.inflateView

class Title3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleTv: TextView

    init {
        inflateView(R.layout.component_title_3)

        // The lookup only works after inflateView has added the layout's children.
        titleTv = findViewById(R.id.textView)

        context.obtainStyledAttributes(attrs, R.styleable.TextComponent).apply {
            titleTv.text = getStringOrResourceString(R.styleable.TextComponent_title, context)

            // If titleColor is not set, the colour falls back to the dark_blue resource.
            titleTv.setTextColor(getColor(R.styleable.TextComponent_titleColor, getColor(R.color.dark_blue)))

            recycle()
        }
    }

    fun setTitle(text: String) {
        titleTv.text = text
    }

}
