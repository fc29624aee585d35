/*
 * Builds a banner view by inflating a fixed layout into this FrameLayout and filling its title and
 * description text from LL strings, once, at construction.
 */
package ru.zensabex.lk.presentation.payment.old_views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.inflateView

class SbpBannerView : FrameLayout {
    /**
     * The shorter constructors pass -1 as defStyle and delegate here, so every path inflates and
     * sets text.
     */
    constructor(context: Context) : this(context, null, -1)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateView(R.layout.view_sbp_banner)

        findViewById<TextView>(R.id.tvTitle).text = LL.payment_sbp_button_title
        findViewById<TextView>(R.id.tvDescription).text = LL.payment_sbp_button_subtitle
    }
}
