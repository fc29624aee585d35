/*
 * Open linear layout whose corner radius can be set from XML or changed at runtime. draw passes
 * the current radius to clipRoundedPath before the normal drawing.
 */
package ru.zensabex.ui.views.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.clipRoundedPath

open class RoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : LinearLayout(context, attributeSet, defStyleAttr) {

    var radius = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        setWillNotDraw(false)
        context.obtainStyledAttributes(
            attributeSet, R.styleable.RoundedLinearLayout, 0,
            0
        ).apply {
            radius = getDimension(R.styleable.RoundedLinearLayout_cornerRadius, radius)
            recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        clipRoundedPath(canvas, radius)
        super.draw(canvas)
    }
}
