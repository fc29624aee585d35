/*
 * Shows an optional news description in a MoreTextView and hides the field when the text is null.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase_detail.view.product_manager.MoreTextView
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class DescriptionField@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The lookup waits until first use, which comes after init has inflated the layout.
     */
    private val description by lazy { findViewById<MoreTextView>(R.id.news_description) }

    init {
        inflateView(R.layout.view_news_details_description)
    }

    fun setText(text: String?) {
        // Only null hides the field; an empty string still shows it with blank text.
        if (text == null) {
            this.setGone()
        } else {
            this.setVisible()
            description.text = text
        }
    }
}
