/*
 * A ViewPager whose swiping can be switched off with setSwipeEnabled. While it is off, both touch
 * overrides return false, and any exception thrown by the base class is swallowed as false.
 */
package ru.zensabex.ui.view_pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FixedViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var isTouchable = true

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // The && skips the base class while disabled, so it never sees the event and cannot start
        // a drag.
        return runCatching {
            isTouchable && super.onTouchEvent(ev)
        }.getOrDefault(false)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return runCatching {
            isTouchable && super.onInterceptTouchEvent(ev)
        }.getOrDefault(false)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        isTouchable = enabled
    }
}
