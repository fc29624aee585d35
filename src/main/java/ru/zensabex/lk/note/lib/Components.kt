package ru.zensabex.lk.note.lib

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

// Both control points sit at the horizontal midpoint, giving a smooth S-shaped segment.
internal fun getCubicPath(
    path: Path,
    start: Offset,
    end: Offset,
): Path {
    // Appends to the caller's path and returns that same instance.
    path.moveTo(start.x, start.y)

    // Both control points share the x midpoint, e.g. start.x 10 and end.x 30 give 20.
    val angularCoefficient = start.x + (end.x - start.x) / 2f

    path.cubicTo(
        angularCoefficient,
        start.y,
        angularCoefficient,
        end.y,
        end.x,
        end.y
    )

    return path
}
