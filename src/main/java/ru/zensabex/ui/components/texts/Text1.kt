/*
 * Vertical linear layout that shows a large dark-blue title above a smaller body text. Both values
 * come from the TextComponent XML attributes or from the title and text properties, which hand
 * them to the views through delegate.
 */
package ru.zensabex.ui.components.texts

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import ru.zensabex.ui.R
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.dp10
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.setGone

class Text1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTv: TextView = TextView(context).apply {
        setTextAppearance(R.style.Text_Hero_DarkBlue)
    }

    private val textTv: TextView = TextView(context).apply {
        setTextAppearance(R.style.Text_Text1_DarkBlue)
        // Inside apply these padding getters belong to the new TextView, so only its top padding
        // changes, to 10dp, which spaces the body below the title.
        setPadding(paddingLeft, 10.asDpToPxi(context), paddingRight, paddingBottom)
        // The body view starts gone until a value reaches it through the text property.
        setGone()
    }

    var title by titleTv.delegate<String?>(goneIfEmpty = false)
    var text by textTv.delegate<String?>(goneIfEmpty = true)

    init {
        addView(titleTv)

        addView(textTv)

        setOrientation(LinearLayout.VERTICAL)

        setPadding(dp16, dp10, dp16, dp16)

        // The XML values go through the properties, so the delegate rules apply to them too. The
        // TypedArray must be recycled after reading.
        context.obtainStyledAttributes(attrs, R.styleable.TextComponent).apply {
            title = getText(R.styleable.TextComponent_title)?.toString()
            text = getText(R.styleable.TextComponent_text)?.toString()

            recycle()
        }

        // In the layout preview, a missing title fills both views with sample strings.
        if (isInEditMode && title == null) {
            title = "Title"
            text = "Some text"
        }

    }

}
