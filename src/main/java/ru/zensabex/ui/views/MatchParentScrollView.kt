/*
 * Scroll view that, before each measure, sets its first child's minimum height to the spec's
 * height, so short content still fills the viewport.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MatchParentScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getChildAt(0).minimumHeight = MeasureSpec.getSize(heightMeasureSpec)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
