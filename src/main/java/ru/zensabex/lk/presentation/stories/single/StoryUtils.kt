/*
 * Small view helpers for the story screen. They wire selection toggles, including a paired
 * like/dislike switch, and combine debounced clicks with a touch listener. They also convert story
 * model values into gravity, gradient drawables and colors.
 */
package ru.zensabex.lk.presentation.stories.single

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View

import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.stories.StoryAlignment
import ru.zensabex.ui.utils.onClickWithDebounce

/**
 * Each debounced click flips the selection and reports the new value. The related view is only
 * deselected, without any callback of its own.
 */
internal fun View.onToggle(initial: Boolean, relatedView: View? = null, listener: (Boolean) -> Unit) {
    isSelected = initial

    onClickWithDebounce {
        isSelected = !isSelected
        listener.invoke(isSelected)
        relatedView?.isSelected = false
    }
}

@SuppressLint("ClickableViewAccessibility")
internal fun View.onClick(onTouchListener: View.OnTouchListener, listener: () -> Unit) {
    onClickWithDebounce {
        listener.invoke()
    }
    setOnTouchListener(onTouchListener)
}

/**
 * Pairs two buttons into one three-state value. A null initial leaves both unselected, true
 * selects turnInView and false selects turnOffView.
 */
@SuppressLint("ClickableViewAccessibility")
internal fun initSwitcherButtons(
    initial: Boolean? = null,
    turnInView: View,
    turnOffView: View,
    listener: (Boolean?) -> Unit,
) {
    turnInView.isSelected = (initial ?: false)
    turnInView.onClickWithDebounce {
        turnInView.isSelected = !turnInView.isSelected
        // Clicking a selected button clears it and reports null. Clicking it unselected reports
        // true and clears the opposite button.
        listener.invoke(if (turnInView.isSelected) true else null)
        turnOffView.isSelected = false
    }
    // This is the mirror case: only an explicit false starts turnOffView selected.
    turnOffView.isSelected = (initial != null && initial == false)
    turnOffView.onClickWithDebounce {
        turnOffView.isSelected = !turnOffView.isSelected
        listener.invoke(if (turnOffView.isSelected) false else null)
        turnInView.isSelected = false
    }
}

@SuppressLint("RtlHardcoded")
internal fun StoryAlignment.toGravity(): Int {
    return when (this) {
        StoryAlignment.TOP -> Gravity.TOP
        StoryAlignment.CENTER -> Gravity.CENTER
        StoryAlignment.BOTTOM -> Gravity.BOTTOM
    }
}

internal fun Gradient.toDrawable(
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BOTTOM_TOP,
): GradientDrawable {
    // With the default BOTTOM_TOP, the first color of intArray is drawn at the bottom.
    return GradientDrawable(orientation, this.intArray)
}

internal fun String.toColor(): Int {
    // Uses Android color strings such as "#RRGGBB" or "#AARRGGBB"; an unparseable string throws
    // IllegalArgumentException.
    return Color.parseColor(this)
}
