/*
 * Draws a horizontal bar split into up to six coloured segments whose widths follow the
 * proportions passed to setParts, clipped to a rounded rectangle. setParts turns the values into
 * cumulative right edges and animates normalizedWidth toward them, invalidating on every frame.
 * onDraw then rebuilds two view-sized bitmaps, a black rounded mask and the striped bar, and
 * composites the bar onto the mask with SRC_IN.
 */
package ru.zensabex.ui.views.showcase

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import ru.zensabex.ui.R
import ru.zensabex.ui.views.structure.getCircleColor

class SausageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Corner radius in pixels from the radius attribute; it is 0 when the attribute is unset,
     * which gives square corners.
     */
    private val radius: Float

    private val rect = Rect(0, 0, 0, 0)
    private val rectF = RectF(0f, 0f, 0f, 0f)
    private val paint = Paint()
    /**
     * One colour per segment, for indices 0 to 5; this size fixes how many segments and right
     * edges exist.
     */
    private val colors = (0..5).map { getCircleColor(it) }

    /**
     * Массив нормализованных правых границ полосок в долях ширины, в диапазоне от 0 до 1
     */
    private var normalizedWidth = Array(colors.size) { 0.0 }

    /**
     * Cached between draws and recreated only when the measured size differs from the bitmap's
     * size.
     */
    private var sausageBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null

    private val maskPaint = Paint().apply {
        color = Color.RED
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.SausageView, -1, -1).apply {
            radius = getDimensionPixelOffset(R.styleable.SausageView_radius, 0).toFloat()
            recycle()
        }
    }

    @Suppress("MagicNumber")
    fun setParts(items: List<Double>) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Throws IllegalArgumentException for an empty list; a non-positive sum is rejected later
        // in normalize.
        require(items.isNotEmpty())

        val destination = items.normalize()
        // Per-edge distance to travel. Each frame sets the edge to origin plus delta times the
        // fraction, so a new call starts from the current edges, even in the middle of a running
        // animation.
        val delta = destination.mapIndexed { index, destinationWidth ->
            destinationWidth - normalizedWidth[index]
        }.toTypedArray()
        val origin = if (normalizedWidth.isEmpty()) Array(items.size) { 0.0 } else normalizedWidth.clone()

        // Runs for 300 ms at an accelerating pace; at fraction 1 every edge equals its
        // destination.
        ValueAnimator.ofInt(0, 100).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                for (index in normalizedWidth.indices) {
                    normalizedWidth[index] = origin[index] + delta[index] * it.animatedFraction
                }
                invalidate()
            }
            start()
        }
    }

    private fun updateSausageBitmap() {
        if (measuredHeight == 0 || measuredWidth == 0) return
        sausageBitmap = sausageBitmap.takeIf {
            it?.width == measuredWidth && it.height == measuredHeight
        } ?: Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        sausageBitmap?.let { bitmap ->
            rect.bottom = bitmap.height
            rect.right = 0
            Canvas(bitmap).apply {
                for (i in colors.indices) {
                    paint.color = colors[i]
                    rect.left = rect.right
                    // Each segment starts where the previous one ended. For example, a width of
                    // 200 with edges 0.25 and 1.0 gives pixels 0 to 50 and 50 to 200.
                    rect.right = (bitmap.width * normalizedWidth[i]).toInt()

                    // Zero-width segments are skipped, such as those for absent items, whose edge
                    // equals the previous one.
                    if (rect.left != rect.right) {
                        drawRect(rect, paint)
                    }
                }
            }
        }
    }

    private fun updateMaskBitmap() {
        if (measuredHeight == 0 || measuredWidth == 0) return
        maskBitmap = maskBitmap.takeIf {
            it?.width == measuredWidth && it.height == measuredHeight
        } ?: Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        maskBitmap?.let { bitmap ->
            val canvas = Canvas(bitmap)

            rectF.bottom = bitmap.height.toFloat()
            rectF.right = bitmap.width.toFloat()

            paint.color = Color.BLACK
            canvas.drawRoundRect(rectF, radius, radius, paint)
        }
    }

    /**
     * Converts the values into cumulative fractions of their sum, one per colour. For [1, 3] the
     * result is 0.25, 1.0, 1.0, 1.0, 1.0, 1.0, so the later colours get zero width. With more than
     * six items the last colour covers the remainder, because its edge is fixed at 1.0.
     */
    private fun List<Double>.normalize(): Array<Double> {
        val sum = sumOf { it }
        // A zero or negative total throws IllegalArgumentException here.
        require(sum > 0)

        var index = 0.0
        val result = ArrayList<Double>(colors.size)

        repeat(colors.size) {
            val value = if (it == colors.lastIndex) 1.0 else {
                val data = getOrNull(it)
                if (data != null) {
                    index += (data / sum)
                    index
                } else 1.0
            }
            result.add(value)
        }
        return result.toTypedArray()
    }

    override fun onDraw(canvas: Canvas) {
        updateSausageBitmap()
        updateMaskBitmap()

        val sausage = sausageBitmap ?: return
        val mask = maskBitmap ?: return

        // The mask is drawn first. SRC_IN then keeps bar pixels only where the mask is opaque,
        // which leaves the rounded corners transparent.
        canvas.drawBitmap(mask, 0f, 0f, null)
        canvas.drawBitmap(sausage, 0f, 0f, maskPaint)
    }
}
