/*
 * Vertical LinearLayout that inflates a two-line layout and fills its title and subtitle from XML
 * attributes, showing placeholder text in the editor preview when no title is given.
 */
package ru.zensabex.lk.education.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ru.zensabex.lk.education.R
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.getStringOrResourceString
import ru.zensabex.ui.utils.inflateView

class TitleSubtitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var title: String? by delegate(R.id.title)
    var subtitle: String? by delegate(R.id.subtitle)

    /**
     * The layout is inflated before the attributes are read so that the views with R.id.title and
     * R.id.subtitle, which the properties refer to, already exist. The TypedArray is recycled once
     * both values are copied out.
     */
    init {
        inflateView(R.layout.component_title_subtitle)
        orientation = VERTICAL

        context.obtainStyledAttributes(attrs, R.styleable.TitleSubtitleComponent, 0, 0)
            .apply {
                title = getStringOrResourceString(
                    R.styleable.TitleSubtitleComponent_title,
                    context
                )
                subtitle = getStringOrResourceString(
                    R.styleable.TitleSubtitleComponent_subtitle,
                    context
                )
            }
            .recycle()

        // Placeholder text for the layout editor preview
        if (isInEditMode && title == null) {
            title = "Some text"
            subtitle = "Some text"
        }
    }

}
