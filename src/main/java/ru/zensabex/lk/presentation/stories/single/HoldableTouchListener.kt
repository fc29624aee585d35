/*
 * Pauses a story while the finger is down and resumes it on lift. It also tells Android whether to
 * suppress the normal click, by comparing the press length in milliseconds with pressLimit.
 */
package ru.zensabex.lk.presentation.stories.single

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/*
* Тач для просмотра сты
* нажал - стоп просмотр,
* отпустил - продолжаем
* */
class HoldableTouchListener(
    private val onHold: () -> Unit,
    private val onRelease: () -> Unit,
    private val pressLimit: Int = 500,
) :
    View.OnTouchListener {
    private var currentPressTime = 0L

    private val now: Long get() = System.currentTimeMillis()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (event.action) {
            // Returning false leaves the down event unconsumed, so the view's own click handling
            // still sees the gesture.
            MotionEvent.ACTION_DOWN -> {
                currentPressTime = now
                onHold.invoke()
                false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onRelease.invoke()
                // Consumes the lift only after a long hold, so no click fires. With the default
                // 500: held 700 ms gives true and the click is suppressed; held 300 ms gives false
                // and the click goes through.
                pressLimit < now - currentPressTime
            }

            else -> true
        }
    }
}
