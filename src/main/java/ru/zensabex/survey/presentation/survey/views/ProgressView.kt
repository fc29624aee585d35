/*
 * Draws a horizontal progress bar as one thick, round-capped line whose length is a fraction of
 * the view's width. setProgress animates that fraction from its current value to current/total
 * over 200 ms and redraws on each frame. SavedState keeps the fraction across instance-state save
 * and restore.
 */
package ru.zensabex.survey.presentation.survey.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import ru.zensabex.survey.R
import ru.zensabex.ui.utils.getColor

/**
 * Horizontal bar showing animated progress.
 */
internal class ProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null
    private val paint: Paint = Paint()
    private var normalizedProgress = 0f

    init {
        with(paint) {
            isAntiAlias = true
            color = this@ProgressView.getColor(R.color.red)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    fun setProgress(current: Int, total: Int) {
        // Starts from the value now drawn, so a call made mid-animation continues from there
        // instead of jumping.
        val start = normalizedProgress
        val end = current.toFloat() / total

        if (end == start) return
        // Detaching the old animator's listener stops it from overwriting normalizedProgress while
        // the new animation runs.
        animator?.removeAllUpdateListeners()
        val delta = end - start
        val animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                // Only animatedFraction is read, never the 0..100 values: going from 0.25 to 0.75,
                // a fraction of 0.5 gives 0.25 + 0.5 × 0.5 = 0.5.
                normalizedProgress = start + delta * it.animatedFraction
                invalidate()
            }
        }
        animator.start()
        this.animator = animator
    }

    override fun onDraw(canvas: Canvas) {
        val width = measuredWidth
        val height = measuredHeight.toFloat()

        paint.strokeWidth = height
        val y = height / 2
        // The stroke is as thick as the view is high. Starting at -height hides the left round cap
        // off-screen, while the right cap extends height/2 past the end: with height 8, width 200
        // and progress 0.5, the bar reaches x = 104.
        canvas.drawLine(-height, y, width * normalizedProgress, y, paint)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).also {
            it.savedProgress = normalizedProgress
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // Sets the fraction directly, without animating.
            normalizedProgress = state.savedProgress
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    internal class SavedState : BaseSavedState {
        var savedProgress = 0f

        constructor(superState: Parcelable?) : super(superState)
        constructor(source: Parcel) : super(source) {
            savedProgress = source.readFloat()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeFloat(savedProgress)
        }

        companion object {
            @Suppress("UNUSED") @JvmField val CREATOR = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
