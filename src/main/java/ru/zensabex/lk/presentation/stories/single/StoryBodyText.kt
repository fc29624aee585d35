/*
 * Vertical container that renders a story body from a list of content items. Each item becomes its
 * own inflated child: a plain text view for Text items, or a list-row layout for List items. Each
 * string is treated as HTML with newlines kept as line breaks.
 */
package ru.zensabex.lk.presentation.stories.single

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import ru.zensabex.core.domain.model.stories.StoryContentItem
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.getSpannedFromHtml

class StoryBodyText : LinearLayout {
    private val inflater = LayoutInflater.from(context)

    /**
     * Read only when children are created, so set it before setContent; changing it later does not
     * recolor views already shown.
     */
    var textColor = Color.WHITE

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.orientation = VERTICAL
    }

    fun setContent(content: List<StoryContentItem>) {
        // Clearing first makes each call replace the previous body; an empty list leaves the view
        // empty.
        removeAllViews()
        content.forEach {
            val view = when (it) {
                is StoryContentItem.Text -> createSimpleText(it.text)
                is StoryContentItem.List -> createListText(it.text)
            }
            addView(view)
        }
    }

    private fun createSimpleText(text: String): View {
        // Inflating with attachToRoot false takes the layout params from this container without
        // attaching; setContent adds the view afterwards.
        return inflater.inflate(R.layout.view_story_content_text, this, false).apply {
            (this as TextView).apply {
                this.text = getDecoratedText(text)
                setTextColor(textColor)
            }
        }
    }

    private fun createListText(text: String): View {
        return (inflater.inflate(R.layout.view_story_content_list, this, false) as ViewGroup).apply {
            // The list layout is a group, so the text is found by id inside it; the rest of the
            // row stays as the layout defines it.
            this.findViewById<TextView>(R.id.text).apply {
                this.text = getDecoratedText(text)
                setTextColor(textColor)
            }
        }
    }

    private fun getDecoratedText(text: String): Spanned {
        // HTML parsing would fold raw newlines into spaces, so they become breaks first: "a\nb" is
        // parsed as "a<br>b".
        return getSpannedFromHtml(text.replace("\n", "<br>"))
    }
}
