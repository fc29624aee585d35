/*
 * Card layout that hands the canvas to clipRoundedPath with its corner radius before every draw,
 * so it and its children are drawn under that call's effect. It also gets an outline provider
 * built from the same radius. The radius comes only from the cornerRadius attribute, defaults to 0
 * and is not changed after construction.
 */
package ru.zensabex.ui.views.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.RoundedOutlineProvider
import ru.zensabex.ui.utils.clipRoundedPath

/**
 * Карточка со скругленными краями и тенью. Может быть любого цвета.
 */
class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var radius = 0f

    init {
        // A ViewGroup marked as not drawing can skip draw() and go straight to dispatchDraw;
        // clearing the flag makes the overridden draw below run.
        setWillNotDraw(false)
        context.obtainStyledAttributes(
            attributeSet, R.styleable.RoundedConstraintLayout, 0,
            0
        ).apply {
            radius = getDimension(R.styleable.RoundedConstraintLayout_cornerRadius, radius)
            recycle()
        }
        outlineProvider = RoundedOutlineProvider(radius)
    }

    override fun draw(canvas: Canvas) {
        clipRoundedPath(canvas, radius)
        super.draw(canvas)
    }
}
