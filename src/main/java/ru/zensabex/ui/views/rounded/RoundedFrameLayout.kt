/*
 * Frame card that, like the other rounded layouts, calls clipRoundedPath with its radius before
 * drawing itself and its children. Unlike the constraint variant, it sets no outline provider.
 */
package ru.zensabex.ui.views.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.clipRoundedPath

/**
 * Карточка со скругленными краями.
 * Может быть любого цвета.
 */
class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var radius = 0f

    init {
        // This is the fallback used when cornerRadius is absent from the XML attributes. It must
        // be assigned before the getDimension call below reads it as the default.
        radius = 6.asDpToPx(context)
        setWillNotDraw(false)
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.RoundedFrameLayout, 0, 0
        ).apply {
            radius = getDimension(R.styleable.RoundedFrameLayout_cornerRadius, radius)
            recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        clipRoundedPath(canvas, radius)
        super.draw(canvas)
    }
}
