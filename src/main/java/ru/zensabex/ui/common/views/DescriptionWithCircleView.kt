/*
 * Builds a horizontal row from view_description_with_circle with a title, a subtitle and an
 * indicator image. The String overload sets title and subtitle through setTextOrGone and leaves
 * the indicator alone. The Spanned overload sets only the subtitle and toggles the indicator.
 */
package ru.zensabex.ui.common.views

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ru.zensabex.lk.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setTextOrGone

internal class DescriptionWithCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val descriptionWithCircleTitle: TextView
    private val descriptionWithCircleSubtitle: TextView
    private val descriptionWithCircleIndicator: ImageView

    init {
        // Orientation is set before inflating, so inflated children are laid out in a row.
        orientation = HORIZONTAL
        this.inflateView(R.layout.view_description_with_circle)
        descriptionWithCircleTitle = findViewById(R.id.description_with_circle_title)
        descriptionWithCircleSubtitle = findViewById(R.id.description_with_circle_subtitle)
        descriptionWithCircleIndicator = findViewById(R.id.description_with_circle_indicator)
    }

    /**
     * title defaults to null, so callers can pass only text by name and leave the title to
     * setTextOrGone.
     */
    fun setText(title: String? = null, text: String?) {
        descriptionWithCircleTitle.setTextOrGone(title)
        descriptionWithCircleSubtitle.setTextOrGone(text)
    }

    fun setText(text: Spanned, isVisible: Boolean) {
        descriptionWithCircleSubtitle.text = text
        // GONE, not INVISIBLE, so a hidden indicator takes no space in the row.
        descriptionWithCircleIndicator.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
