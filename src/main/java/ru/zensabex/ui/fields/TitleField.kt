/*
 * Wraps a single news title text view, which setText fills or hides depending on the text it
 * receives. The view is looked up lazily on first use, after the layout inflated in init.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setTextOrGone

class TitleField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val title by lazy { findViewById<TextView>(R.id.news_title) }

    init {
        inflateView(R.layout.view_news_details_title)
    }

    fun setText(text: String?) {
        title.setTextOrGone(text)
    }
}
