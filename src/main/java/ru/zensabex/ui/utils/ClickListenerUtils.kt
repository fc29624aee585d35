/*
 * Sets up View listeners: click and touch handlers that drop repeats within DEBOUNCE milliseconds,
 * a dial-intent click, a checked-change adapter, and listener clearing. Each debounced handler
 * clears a file-level flag before running its action, and posts a runnable on the view that sets
 * the flag back after the delay. Clicks use one flag and both touch handlers share the other.
 */
package ru.zensabex.ui.utils

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton

private const val DEBOUNCE = 300L

// Shared by all views, so only one click or touch is handled per debounce interval
private var isClickEnabled = true
private var isTouchEnabled = true

/**
 * Posted by onClickWithDebounce to reopen clicks. For example, a click at 0 ms runs, one at 100 ms
 * is dropped, and one at 350 ms runs once this has fired.
 */
private val enable = { isClickEnabled = true }

fun View.onClickWithDebounce(action: () -> Unit) {
    setOnClickListener { view ->
        if (isClickEnabled) {
            isClickEnabled = false
            view.postDelayed({ enable() }, DEBOUNCE)
            action()
        }
    }
}

fun View.clearClickListener() {
    if (hasOnClickListeners()) {
        // Sets an empty listener rather than removing it, and only when one was present.
        setOnClickListener { }
    }
}

fun View.onTouchWithDebounce(up: View.() -> Unit, other: View.(event: MotionEvent) -> Boolean) {
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (isTouchEnabled) {
                    isTouchEnabled = false
                    view.postDelayed({ isTouchEnabled = true }, DEBOUNCE)
                    up(this)
                }

                // Returns false, so the UP event is not consumed and the view's own handling still
                // runs. Every other action goes to other, and its result decides consumption.
                false
            }

            else -> other(view, event)
        }
    }
}

fun View.onTouchDownWithDebounce(action: () -> Unit) {
    setOnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (isTouchEnabled) {
                isTouchEnabled = false
                view.postDelayed({ isTouchEnabled = true }, DEBOUNCE)
                action()
            }
        }
        // Returns false for every event, so the view's onTouchEvent still receives the gesture.
        false
    }
}

fun View.setClickCallPhoneListener(phoneNumber: String) {
    setOnClickListener {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        context?.startActivity(intent)
    }
}

fun CompoundButton.onCheckedChange(listener: (Boolean) -> Unit) {
    setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
}
