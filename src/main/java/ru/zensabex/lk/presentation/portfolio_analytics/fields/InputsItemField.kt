/*
 * A single row view that shows a name, a value, an optional arrow and an info icon. Taps on the
 * container go to the replaceable onClick callback. Taps on the info icon show hintableText
 * through the stored hintable, anchored to the icon. setHintable makes the icon visible and stores
 * both values. Until it runs, tapping the icon shows nothing because hintable is null.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce

internal class InputsItemField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val arrow: ImageView
    private val info: ImageView
    private val name: TextView
    private val value: AppCompatTextView

    /**
     * The container listener reads this property when tapped, so it can be reassigned at any time
     * after init.
     */
    var onClick: () -> Unit = {}
    private var hintable: Hintable? = null
    /**
     * Stays empty until setHintable provides the text.
     */
    private var hintableText: String = ""

    init {
        inflateView(R.layout.field_product_details_input_element)
        arrow = findViewById(R.id.arrow)
        info = findViewById(R.id.info)
        name = findViewById(R.id.name)
        value = findViewById(R.id.value)

        findViewById<View>(R.id.container).onClickWithDebounce { onClick() }

        info.onClickWithDebounce {
            // The null-aware call skips the hint when no hintable has been set.
            hintable?.showHint(info.toTarget(), hintableText, null)
        }
    }

    fun setHintable(
        hintable: Hintable,
        hintableText: String,
    ) {
        // Showing the icon here means the icon becomes visible only once a hintable and text are
        // set.
        info.isVisible = true
        this.hintable = hintable
        this.hintableText = hintableText
    }

    fun setTexts(
        name: String,
        value: String,
    ) {
        this.name.text = name
        this.value.text = value
    }

    fun showArrow(isVisible: Boolean) {
        // Only the arrow changes. Name and value are set separately through setTexts.
        arrow.isVisible = isVisible
    }
}
