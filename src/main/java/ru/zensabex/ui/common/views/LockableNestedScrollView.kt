/*
 * Extends a nested scroll view so touch scrolling can be switched off, either at once through
 * setScrollingEnabled or after 200 ms through blockScrolling. Both touch overrides read the shared
 * scrollable flag. The delayed lock runs on the main dispatcher in a scope tied to job, which is
 * cancelled on detach and replaced on attach.
 */
package ru.zensabex.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [CustomNestedScrollView] which can block scrolling
 * via [blockScrolling].
 * */
class LockableNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomNestedScrollView(context, attrs, defStyleAttr), CoroutineScope {

    private var scrollable = true
    /**
     * This job is recreated in onAttachedToWindow because a cancelled Job cannot start new
     * children. Without that, a view that was detached and then reattached would ignore
     * blockScrolling(true).
     */
    private var job: CompletableJob = Job()
    private var blockJob: Job? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollable && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false here lets child views keep receiving the touch stream instead of the
        // scroll view taking it.
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollable = enabled
    }

    fun blockScrolling(tryToBlock: Boolean) {
        if (tryToBlock) {
            // If we start blocking - launch job that will block after delay.
            // Additional `if` is needed in case if `blockScrolling(true)`
            // called multiple times.
            if (blockJob == null) {
                blockJob = launch(coroutineContext) {
                    delay(200)
                    setScrollingEnabled(false)
                }
            }
        } else {
            // If we unblock - cancel previous job.
            // Only then unblock.
            blockJob?.cancel()
            // Clearing the reference lets the next blockScrolling(true) schedule a new delayed
            // lock. While it is non-null, even after the lock has fired, further true calls do
            // nothing.
            blockJob = null
            setScrollingEnabled(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job = Job()
    }

    override fun onDetachedFromWindow() {
        job.cancel()
        blockJob?.cancel()
        blockJob = null
        super.onDetachedFromWindow()
    }
}
