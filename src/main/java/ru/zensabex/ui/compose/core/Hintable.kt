package ru.zensabex.ui.compose.core

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

/**
 * A screen that can show a hint tooltip next to a [Target] on screen.
 */
interface Hintable {
    fun showHint(target: Target, text: String, title: String?)

    /** Where the hint points: the target's left/top corner and its height, in pixels. */
    data class Target(val x: Int, val y: Int, val height: Int)
}

/**
 * Window coordinates, truncated toward zero, unlike the screen coordinates used for View.
 */
fun LayoutCoordinates.toTarget() = positionInWindow().run {
    Hintable.Target(x.toInt(), y.toInt(), size.height)
}

/**
 * Screen coordinates, so they only match window ones when the window sits at the screen origin.
 */
fun View.toTarget() = with(IntArray(2)) {
    getLocationOnScreen(this)
    Hintable.Target(this[0], this[1], height)
}

@Composable
fun rememberHintTarget(): MutableState<Hintable.Target> = remember { mutableStateOf(Hintable.Target(0, 0, 0)) }

@Composable
fun Hintable.rememberHintListener(
    hint: String?
) = remember(hint) {
    // No hint yields a null listener.
    hint ?: return@remember null
    val listener = { target: Hintable.Target -> showHint(target, hint, null) }
    listener
}
