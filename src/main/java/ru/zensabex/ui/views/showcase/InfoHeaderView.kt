/*
 * Horizontal header row with a title and a help icon. The title and its text appearance come from
 * XML attributes. Assigning hint shows or hides the icon, and a debounced tap on the icon forwards
 * the current hint, with the icon as target, to hintable and to the showHint callback.
 */
package ru.zensabex.ui.views.showcase

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.view.isInvisible
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce

class InfoHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * The icon's visibility is updated only through this setter, so until a hint is assigned the
     * icon keeps whatever visibility the inflated layout gives it.
     */
    var hint: String? = null
        set(value) {
            setHintInternal(value)
            field = value
        }

    var hintable: Hintable? = null

    var showHint: (Hintable.Target, String) -> Unit = { _, _ -> }

    private val imageInfoHeaderHelp: ImageView
    private val textInfoHeaderHeader: TextView

    var title: String
        get() = textInfoHeaderHeader.text?.toString().orEmpty()
        set(value) {
            textInfoHeaderHeader.text = value
        }

    init {
        inflateView(R.layout.view_info_header)
        imageInfoHeaderHelp = findViewById(R.id.image_info_header_help)
        textInfoHeaderHeader = findViewById(R.id.text_info_header_header)
        orientation = HORIZONTAL
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.InfoHeaderView, 0, 0
        )
            .apply {
                getString(R.styleable.InfoHeaderView_title)?.let { title = it }
                // A resource id of 0 means the attribute is missing, so the default text
                // appearance is kept.
                getResourceId(R.styleable.InfoHeaderView_titleStyle, 0)
                    .takeIf { it != 0 }
                    ?.let(textInfoHeaderHeader::setTextAppearance)
                recycle()
            }
        imageInfoHeaderHelp.onClickWithDebounce {
            // When hint is non-null, both delivery paths fire: first hintable if it is set, then
            // the showHint lambda. With a null hint the tap does nothing.
            hint?.let {
                hintable?.showHint(imageInfoHeaderHelp.toTarget(), it, null)
            }
            hint?.let { showHint(imageInfoHeaderHelp.toTarget(), it) }
        }
    }

    private fun setHintInternal(hint: String?) {
        // The icon is made invisible rather than gone, so the row keeps the icon's space and the
        // title does not shift when the hint is cleared.
        imageInfoHeaderHelp.isInvisible = hint == null
    }
}
