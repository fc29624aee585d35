/*
 * Turns scroll positions of a NestedScrollView into change-only callbacks: whether the offset has
 * been reached, which end the view is at, and optionally the progress toward the offset as a
 * fraction. Each check stores its last reported value and calls back only when that value changes.
 */
package ru.zensabex.ui.common.views.recycler

import androidx.core.widget.NestedScrollView
import kotlin.math.min

/**
 * Adds scroll listener to scrollView.
 *
 * Gives callbacks about whether view
 * scrolled enough to [offset].
 *
 * */
class OffsetScrollListener private constructor(
    private val offset: Int = 0,
    private val listener: (Boolean) -> Unit,
    private val scrollStateListener: ((ScrollState) -> Unit)?,
    private val scrollListener: ((Float) -> Unit)?
) : NestedScrollView.OnScrollChangeListener {

    companion object {
        /**
         * Creates new listener.
         * */
        fun set(
            scroll: NestedScrollView,
            offset: Int = 0,
            listener: (Boolean) -> Unit,
            scrollStateListener: ((ScrollState) -> Unit)? = null,
            scrollListener: ((Float) -> Unit)? = null
        ) {
            val offsetListener = OffsetScrollListener(
                offset, listener, scrollStateListener, scrollListener
            )

            scroll.setOnScrollChangeListener(offsetListener)

            // At scrollY 0 no initial callback fires because lastResult already starts false. The
            // scroll state is first reported on the first scroll event.
            if (scroll.scrollY > 0) {
                offsetListener.checkOffset(scroll.scrollY)
                offsetListener.checkBottom(scroll)
            }
        }
    }

    private var lastResult = false
    private var previousScrollState: ScrollState? = null
    /**
     * -1 differs from any ratio a non-negative scrollY and a positive offset can produce, so the
     * first computed value is always delivered.
     */
    private var prevNormalizedValue = -1F

    override fun onScrollChange(
        scroll: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        checkOffset(scrollY)
        checkBottom(scroll)
    }

    private fun checkOffset(scrollY: Int) {
        if (scrollListener != null) {
            // The ratio is capped at 1. With offset 200, scrollY 50 gives 0.25, and scrollY 300
            // gives min(300, 200) / 200 = 1.0.
            val normalizedValue = min(scrollY, offset).toFloat() / offset
            if (normalizedValue != prevNormalizedValue) {
                prevNormalizedValue = normalizedValue
                scrollListener.invoke(normalizedValue)
            }
        }
        // Moving from 150 to 250 calls listener(true) once. It fires again, with false, only after
        // scrollY drops below 200.
        if (scrollY >= offset) {
            if (lastResult.not()) {
                lastResult = true
                listener.invoke(true)
            }
        } else {
            if (lastResult) {
                lastResult = false
                listener.invoke(false)
            }
        }
    }

    private fun checkBottom(scroll: NestedScrollView) {
        // 1 checks scrolling down, -1 checks scrolling up
        val state = when {
            // The bottom is tested first, so content too short to scroll in either direction is
            // reported as AT_THE_BOTTOM.
            scroll.canScrollVertically(1).not() ->
                ScrollState.AT_THE_BOTTOM
            scroll.canScrollVertically(-1).not() ->
                ScrollState.AT_THE_TOP
            else ->
                ScrollState.BETWEEN
        }
        if (state != previousScrollState) {
            previousScrollState = state
            scrollStateListener?.invoke(state)
        }
    }
}
