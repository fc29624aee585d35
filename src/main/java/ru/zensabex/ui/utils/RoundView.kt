/*
 * Clips subsequent canvas drawing to a rounded rectangle sized to the view.
 */
package ru.zensabex.ui.utils

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View

fun View.clipRoundedPath(canvas: Canvas, radius: Float) {
    val path = Path()
    path.addRoundRect(
        RectF(
            0f, 0f, measuredWidth.toFloat(), height.toFloat()
        ), radius, radius, Path.Direction.CW
    )
    // Only draw calls made after this clip are affected.
    canvas.clipPath(path)
}
