/*
 * A frame layout that shows a dark text, an optional clickable blue text and an info icon, with a
 * skeleton placeholder while no state is set. Assigning state renders it only when it differs from
 * the current value. Assigning null returns the view to the loading look.
 */
package ru.zensabex.ui.views.showcase

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.startSkeletonAnimation

class TwoTextHintField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * This must run before the property initializers below, because they look up views inside the
     * inflated layout.
     */
    init {
        inflateView(R.layout.field_product_details_two_text_hint)
    }

    private val blueText = findViewById<TextView>(R.id.blueText)
    private val darkText = findViewById<TextView>(R.id.darkText)
    private val info = findViewById<ImageView>(R.id.info)
    private val loading = findViewById<View>(R.id.loading)

    var state: TwoTextHintState? = null
        set(value) {
            if (field != value) {
                render(value)
                field = value
            }
        }

    /**
     * The current value is read at click time, so replacing the handler later still takes effect.
     */
    var onBlueTextClick: () -> Unit = {}

    init {
        blueText.onClickWithDebounce { onBlueTextClick.invoke() }
        render(null)
    }

    private fun render(state: TwoTextHintState?) {
        loading.isVisible = state == null
        info.isVisible = state != null
        darkText.isVisible = state != null
        blueText.isVisible = state?.blueText != null

        if (state == null) {
            loading.startSkeletonAnimation()
        } else {
            loading.clearAnimation()
            darkText.text = state.darkText
            blueText.text = state.blueText
            // This overrides the visibility set above: the icon shows only when hintableText is
            // non-empty.
            info.isVisible = !state.hintableText.isNullOrEmpty()
        }
    }
}
