/*
 * Draws a horizontal seek bar: a rounded background track, a gradient-filled progress part and a
 * two-circle thumb. It also turns touch gestures into progress callbacks. The fraction size links
 * everything: the currentProgress and maxProgress setters derive it, the draw methods read it to
 * place the fill end and the thumb, and the touch handlers rewrite it from the finger position. A
 * drag runs onProgressStartChanging on down, onProgressChanging on each move and onProgressChanged
 * on up or cancel. Between down and up, external assignments to the progress properties are
 * ignored so the thumb follows the finger.
 */
package ru.zensabex.lk.education.presentation.views.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.max
import kotlin.math.min

import ru.zensabex.lk.education.R
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.getHorizontalPadding
import ru.zensabex.ui.utils.getVerticalPadding

class GradientSeekProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1)
    : View(context, attrs, defStyleAttr) {

    /**
     * Drag callbacks; the Int ones get values on the 0..maxProgress scale, computed by truncating
     * maxProgress times the touched fraction.
     */
    var onProgressStartChanging: () -> Unit = {}
    var onProgressChanging: (Int) -> Unit = {}
    var onProgressChanged: (Int) -> Unit = {}

    private val smallPointColor = Paint().apply { color = this@GradientSeekProgress.getColor(R.color.black) }
    private val bigPointColor = Paint().apply { color = this@GradientSeekProgress.getColor(R.color.yellow) }
    /**
     * Thumb radii in pixels: the 9/5 pair is the resting size and the 12/7 pair is used while a
     * finger is down.
     */
    private val dp9 = 9.asDpToPx(context)
    private val dp12 = 12.asDpToPx(context)
    private val dp5 = 5.asDpToPx(context)
    private val dp7 = 7.asDpToPx(context)
    private var bigPointRadius: Float = dp9
    private var smallPointRadius: Float = dp5
    /**
     * Last built gradient and the width_height key it was built for; colors are not part of the
     * key, so the colorProgress setter clears it.
     */
    private var cacheShader: Pair<Shader, String>? = null
    private val paintBg = Paint()
    private val paintProgress = Paint()
    private val rect: RectF = RectF()

    /**
     * False between ACTION_DOWN and ACTION_UP/CANCEL; while false, the currentProgress and
     * maxProgress setters drop assignments.
     */
    private var canExternalEditProgress = true

    var radius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var bgHeight: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    @ColorInt
    var colorBg: Int = 0
        set(value) {
            field = value
            paintBg.color = value
            invalidate()
        }

    /**
     * Первый - начальный цвет,
     * второй - конечный
     */
    private var colorProgress: Pair<Int, Int> = Pair(0, 0)
        set(value) {
            field = value
            cacheShader = null
            bigPointColor.color = value.second
            invalidate()
        }

    /**
     * Fraction of the track that is filled, normally 0..1; with currentProgress 30 and maxProgress
     * 120 it is 0.25.
     */
    private var size: Float = 0f

    var currentProgress: Int = 0
        set(value) {
            // The assignment is dropped while dragging or when maxProgress is 0.
            if (canExternalEditProgress && maxProgress != 0) {
                field = value
                size = value / maxProgress.toFloat()
                invalidate()
            }
        }

    var maxProgress: Int = 1
        set(value) {
            // Zero is rejected so size never divides by it; currentProgress keeps its value and
            // only the fraction is recomputed.
            if (canExternalEditProgress && value != 0) {
                field = value
                size = currentProgress / value.toFloat()
                invalidate()
            }
        }

    init {

        radius = 5.asDpToPx(context)
        bgHeight = 6.asDpToPx(context)

        val attributesArray =
                context.obtainStyledAttributes(attrs, R.styleable.GradientSeekProgress, 0, 0)

        // XML attributes override the dp defaults set just above, and each setter invalidates the
        // view.
        attributesArray.getDimension(R.styleable.GradientSeekProgress_cornerRadius, radius).apply {
            radius = this
        }

        attributesArray.getDimension(R.styleable.GradientSeekProgress_bgHeight, bgHeight).apply {
            bgHeight = this
        }

        attributesArray.getColor(R.styleable.GradientSeekProgress_colorBg, colorBg).apply {
            colorBg = this
        }

        val startProgressColor = attributesArray.getColor(
                R.styleable.GradientSeekProgress_colorProgressStart, colorProgress.first
        )

        val endProgressColor = attributesArray.getColor(
                R.styleable.GradientSeekProgress_colorProgressEnd, colorProgress.second)
        colorProgress = Pair(startProgressColor, endProgressColor)

        attributesArray.recycle()

        minimumHeight = dp16

        // Preview values: setting currentProgress to 3 while maxProgress is still 1 briefly gives
        // size 3, then maxProgress 10 recomputes it to 0.3.
        if (isInEditMode) {
            currentProgress = 3
            maxProgress = 10
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawPoint(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        val width = measuredWidth - getHorizontalPadding()
        val height = measuredHeight - getVerticalPadding()

        val centerY = height / 2f

        // The track is bgHeight tall around the vertical center, clamped so it does not reach into
        // the top or bottom padding.
        val startY = max(centerY - bgHeight / 2, paddingTop.toFloat())
        val endY = min(centerY + bgHeight / 2, measuredHeight - paddingBottom.toFloat())

        rect.top = startY
        rect.bottom = endY
        rect.left = paddingStart.toFloat()
        rect.right = (measuredWidth - paddingEnd).toFloat()
        canvas.drawRoundRect(rect, radius, radius, paintBg)

        // Progress part is clamped to the full width
        rect.right = paddingStart + width * (size.takeIf { it <= 1f } ?: 1f)
        // The shader is cached by content width and height, so it is rebuilt only after a size
        // change or a colorProgress change.
        paintProgress.shader = getGradient(width.toFloat(), height.toFloat(),
                colorProgress.first, colorProgress.second)
        canvas.drawRoundRect(rect, radius, radius, paintProgress)
    }

    private fun drawPoint(canvas: Canvas) {
        val width = measuredWidth - getHorizontalPadding()
        val height = measuredHeight - getVerticalPadding()
        // The thumb sits at the fill end: with a 200 px content width and size 0.25 it is drawn 50
        // px right of paddingStart.
        val cx = paddingStart + (width * size)
        val cy = height / 2f

        canvas.drawCircle(cx, cy, bigPointRadius, bigPointColor)
        canvas.drawCircle(cx, cy, smallPointRadius, smallPointColor)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val clickX = event.x
        // Returning true for every event keeps this view receiving the rest of the gesture.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down enlarges the thumb and locks out external progress updates before jumping
                // the thumb to the touch point.
                bigPointRadius = dp12
                smallPointRadius = dp7
                canExternalEditProgress = false
                updateSize(clickX)
                onProgressStartChanging()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                bigPointRadius = dp9
                smallPointRadius = dp5
                // The unlock must come before updateProgress, because its currentProgress
                // assignment goes through the setter and would otherwise be dropped.
                canExternalEditProgress = true
                updateSize(clickX)
                updateProgress(clickX)
            }
            MotionEvent.ACTION_MOVE -> {
                updateSize(clickX)
                preUpdateProgress(clickX)
            }
        }
        return true
    }

    private fun updateSize(clickX: Float) {
        val width = measuredWidth - getHorizontalPadding()
        val x = clickX - paddingStart
        // Touches outside the content width are ignored, so the thumb stays where it last was
        // instead of snapping.
        if (x >= 0 && x <= width) {
            size = x / width
            invalidate()
        }
    }

    private fun updateProgress(clickX: Float) {
        val width = measuredWidth - getHorizontalPadding()
        // Unlike updateSize, the release point is clamped: letting go past the right edge gives
        // size 1 and currentProgress equal to maxProgress; with maxProgress 10 and size 0.25 the
        // truncated result is 2.
        val x = min(max(clickX - paddingStart, 0f), width.toFloat())
        if (x >= 0 && x <= width) {
            size = x / width
            currentProgress = (maxProgress * size).toInt()
            onProgressChanged(currentProgress)
        }
    }

    /**
     * Reports a provisional value during a drag without storing it in currentProgress.
     */
    private fun preUpdateProgress(clickX: Float) {
        val width = measuredWidth - getHorizontalPadding()
        val x = clickX - paddingStart
        if (x >= 0 && x <= width) {
            val preProgress = x / width
            onProgressChanging((maxProgress * preProgress).toInt())
        }
    }



    private fun getGradient(w: Float, h: Float, @ColorInt colorStart: Int,
                            @ColorInt colorEnd: Int): Shader {

        // The key comes from float dimensions, for example "200.0_48.0".
        val key = "${w}_$h"

        cacheShader?.let {
            if (it.second == key) return it.first
        }

        // The gradient runs diagonally from the canvas origin to (w, h) in MIRROR mode, so beyond
        // that point the colors repeat in reverse.
        val shader = LinearGradient(0f, 0f, w, h,
                colorStart, colorEnd, Shader.TileMode.MIRROR)
        cacheShader = shader to key
        return shader
    }
}
