/*
 * Draws barsCount rounded bars in a row, with 5px gaps, inside the view's padding. progress is a
 * fractional bar index: its whole part is the number of fully filled bars and its fraction is how
 * much of the next bar is filled. Setting progress, barsCount or the colors invalidates the view,
 * so onDraw repaints from these fields alone.
 */
package ru.zensabex.lk.presentation.stories.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import kotlin.math.floor

class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Float = 0F
        set(value) {
            field = value

            invalidate()
        }
    private val rectF = RectF(0F, 0F, 0F, 0F)
    private val paint = Paint().apply { isAntiAlias = true }
    var barsCount: Int = 1
        set(value) {
            // A redraw is requested only when the count actually changes.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private val space = 5
    private var progressColor = Color.WHITE
    private var backProgressColor = Color.GRAY

    fun setProgressColor(
        @ColorInt color: Int,
        @ColorInt backProgress: Int,
    ) {
        progressColor = color
        backProgressColor = backProgress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {

        // A radius of half the view height gives each bar fully rounded ends.
        val radius = measuredHeight / 2F
        // This is integer division. For example, width 320 with 4 bars and no padding gives (320 -
        // 15) / 4 = 76px per bar, and the 1px remainder is left unused.
        val barWidth = ((measuredWidth - space * (barsCount - 1) - paddingLeft - paddingRight) / barsCount)
        val progressPosition = floor(progress).toInt()
        // For example, progress 2.4 gives bars 0 and 1 fully filled, bar 2 filled 40%, and the
        // remaining bars drawn in the background color only.
        val progressPercent = progress - progressPosition

        rectF.top = paddingTop.toFloat()
        rectF.bottom = measuredHeight.toFloat() - paddingBottom
        rectF.left = paddingLeft.toFloat()
        rectF.right = rectF.left + barWidth

        for (barIdx in 0 until barsCount) {
            if (barIdx < progressPosition) {
                paint.color = progressColor
                canvas.drawRoundRect(rectF, radius, radius, paint)
            } else {
                paint.color = backProgressColor
                canvas.drawRoundRect(rectF, radius, radius, paint)

                // The filled part is painted over the background bar already drawn, and a zero
                // fraction skips an empty rectangle.
                if (barIdx == progressPosition && progressPercent > 0) {
                    rectF.right = rectF.left + barWidth * progressPercent
                    paint.color = progressColor
                    canvas.drawRoundRect(rectF, radius, radius, paint)
                }
            }

            rectF.left += (space + barWidth)
            // right is recomputed from the new left so that a bar shortened for partial fill does
            // not shrink the bars after it.
            rectF.right = rectF.left + barWidth
        }
    }
}
