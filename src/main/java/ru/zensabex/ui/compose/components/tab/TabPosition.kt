/*
 * Holds a tab's horizontal placement as a left edge and a width, with right derived from them; for
 * example, left 16dp and width 80dp give right 96dp.
 */
package ru.zensabex.ui.compose.components.tab

import androidx.compose.ui.unit.Dp

public class TabPosition internal constructor(
    public val left: Dp,
    public val width: Dp,
) {
    public val right: Dp get() = left + width

    /**
     * Equality and hash use only left and width, since right follows from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false
        if (left != other.left) return false
        if (width != other.width) return false
        return true
    }

    override fun hashCode(): Int {
        return left.hashCode() * 31 + width.hashCode()
    }

    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
