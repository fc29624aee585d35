package ru.zensabex.ui.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * A row whose top (last) child can be dragged to the left to reveal the children under it, such
 * as a delete button. A release past half of the revealed width opens the row, otherwise it
 * closes. [setLockDrag] turns dragging off.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var lockDrag = false

    private val mainView: View? get() = if (childCount > 1) getChildAt(childCount - 1) else null
    private val revealWidth: Int get() = if (childCount > 1) getChildAt(0).width else 0

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = !lockDrag && child === mainView

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
            left.coerceIn(-revealWidth, 0)

        override fun getViewHorizontalDragRange(child: View) = revealWidth

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = releasedChild.left < -revealWidth / 2 || xvel < 0 && releasedChild.left < 0
            dragHelper.settleCapturedViewAt(if (open) -revealWidth else 0, releasedChild.top)
            invalidate()
        }
    })

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !lockDrag && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
