/*
 * Grades how much of a composable is on screen after each layout pass as NOT, PARTIALLY, HALF or
 * FULLY, remembers the last grade, and calls a callback with the old and new grade only when the
 * grade changes. The predicate functions each test one kind of transition, and the onBecameVisible
 * wrappers use them to run a plain action when that transition happens.
 */
package ru.zensabex.ui.compose.utils

import android.graphics.Rect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

/**
 * True when the element first shows in any amount, coming from null or NOT.
 */
fun becameVisible(previous: Visible?, new: Visible): Boolean {
    return (previous == null || previous == Visible.NOT) && new != Visible.NOT
}

fun becomeFullyVisible(previous: Visible?, new: Visible): Boolean {
    return previous != Visible.FULLY && new == Visible.FULLY
}

/**
 * A null previous grade also counts, so a first pass graded NOT returns true.
 */
fun becomeFullyGone(previous: Visible?, new: Visible): Boolean {
    return previous != Visible.NOT && new == Visible.NOT
}

/**
 * Fires on entering HALF or FULLY from null, NOT or PARTIALLY, so a move from HALF to FULLY does
 * not fire.
 */
fun becomeHalfVisible(previous: Visible?, new: Visible): Boolean {
    return previous != Visible.HALF && previous != Visible.FULLY && (new == Visible.HALF || new == Visible.FULLY)
}

fun Modifier.onBecameVisible(
    key: String? = null,
    action: () -> Unit,
): Modifier {
    return this.onShownChanged(key) { previous, visible ->
        if (becomeFullyVisible(previous, visible)) {
            action()
        }
    }
}

fun Modifier.onBecameVisiblePartial(
    key: String? = null,
    action: () -> Unit,
): Modifier {
    return this.onShownChanged(key) { previous, visible ->
        if (becameVisible(previous, visible)) {
            action()
        }
    }
}

fun Modifier.onBecameVisibleHalf(
    key: String? = null,
    action: () -> Unit,
): Modifier {
    return this.onShownChanged(key) { previous, visible ->
        if (becomeHalfVisible(previous, visible)) {
            action()
        }
    }
}

fun Modifier.onShownChanged(
    key: String? = null,
    action: (previous: Visible?, visible: Visible) -> Unit,
): Modifier = composed {
    val view = LocalView.current
    // Changing key resets the stored grade to null, so the next pass reports a change.
    val lastState = remember(key) { mutableStateOf<Visible?>(null) }
    this.onGloballyPositioned { coordinates ->
        // Compare the clipped on-screen bounds with the full bounds to grade visibility
        val visible = if (view.getGlobalVisibleRect(Rect()).not()) {
            Visible.NOT
        } else {
            val fullSize = coordinates.boundsInParent()
            val visibleSize = coordinates.boundsInWindow()
            when {
                visibleSize.height == 0f && visibleSize.width == 0f -> Visible.NOT
                visibleSize.height == fullSize.height && visibleSize.width == fullSize.width -> Visible.FULLY
                // With full bounds of 100x200, visible bounds of 60x100 give HALF, while 40x200
                // gives PARTIALLY.
                visibleSize.height >= fullSize.height / 2f && visibleSize.width >= fullSize.width / 2f -> Visible.HALF
                else -> Visible.PARTIALLY
            }

        }
        if (lastState.value != visible) {
            // Runs before the stored grade is updated, so the callback still receives the old
            // grade.
            action(lastState.value, visible)
            lastState.value = visible
        }
    }
}
