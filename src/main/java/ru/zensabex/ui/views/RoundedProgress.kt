/*
 * Draws a horizontal progress bar as two rounded rectangles inside the padding. The first is a
 * full-width background in colorBg, and the second is a fill whose width follows the progress
 * ratio, painted with a linear gradient. The colour, radius and progress setters store the value
 * and invalidate, so onDraw repaints. The gradient shader is cached per inner size and dropped
 * when the colour pair changes.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.getHorizontalPadding
import ru.zensabex.ui.utils.getVerticalPadding

class RoundedProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds the last gradient together with a "width_height" key, for example "200.0_10.0".
     * getGradient reuses it only while the key still matches.
     */
    private var cacheShader: Pair<Shader, String>? = null

    private val paintBg: Paint = Paint()
    private val paintProgress: Paint = Paint()

    private val rect: RectF = RectF()

    var colorBg: Int = 0
        set(value) {
            field = value
            paintBg.color = value
            invalidate()
        }
    private var size: Float = 0f
    var radius: Float = 6.asDpToPx(context).toFloat()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read as current over total and reduced to a ratio: 3 to 4 gives 0.75, so the fill spans
     * three quarters of the inner width. No clamping is done, so a current above the total gives a
     * ratio above 1. A zero total gives infinity or NaN from float division rather than an
     * exception.
     */
    var progress: Pair<Int, Int> = 0 to 0
        set(value) {
            field = value
            size = value.first.toFloat() / value.second.toFloat()
            invalidate()
        }
    private var colorProgress: Pair<Int, Int> = 0 to 0
        set(value) {
            field = value
            cacheShader = null
            invalidate()
        }

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedProgress, 0, 0)

        radius = styledAttributes.getDimension(R.styleable.RoundedProgress_cornerRadius, radius)
        colorBg = styledAttributes.getColor(R.styleable.RoundedProgress_colorBg, colorBg)
        colorProgress = styledAttributes.getColor(R.styleable.RoundedProgress_colorProgressStart, colorProgress.first) to
                styledAttributes.getColor(R.styleable.RoundedProgress_colorProgressEnd, colorProgress.second)

        styledAttributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val w = (measuredWidth - getHorizontalPadding()).toFloat()
        val h = (measuredHeight - getVerticalPadding()).toFloat()

        rect.top = paddingTop.toFloat()
        rect.bottom = (measuredHeight - paddingBottom).toFloat()
        rect.left = paddingStart.toFloat()
        rect.right = (measuredWidth - paddingEnd).toFloat()
        canvas.drawRoundRect(rect, radius, radius, paintBg)

        // Reuses rect from the background pass and only moves its right edge to the progress
        // point, so top, bottom and left stay aligned with the background.
        rect.right = paddingStart.toFloat() + size * w
        paintProgress.shader = getGradient(w, h, colorProgress.first, colorProgress.second)
        canvas.drawRoundRect(rect, radius, radius, paintProgress)
    }

    private fun getGradient(w: Float, h: Float, colorStart: Int, colorEnd: Int): Shader {
        val size = "${w}_${h}"
        cacheShader?.let {
            if (it.second != size) {
                cacheShader = null
            }
        }
        // The gradient runs diagonally from (0,0) to (w,h) in canvas coordinates, without a
        // padding offset, and MIRROR repeats it in reverse beyond those bounds.
        return if (cacheShader == null) {
            LinearGradient(
                0f,
                0f,
                w,
                h,
                colorStart,
                colorEnd,
                Shader.TileMode.MIRROR
            ).also {
                cacheShader = it to size
            }
        } else {
            cacheShader!!.first
        }
    }
}
