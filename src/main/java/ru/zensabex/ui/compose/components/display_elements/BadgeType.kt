/*
 * Sealed badge kinds for Avatar: a numeric counter or a plain dot.
 */
package ru.zensabex.ui.compose.components.display_elements

sealed class BadgeType {
    data class Counter(val count: Int, val bounceAnimation: Boolean = false) : BadgeType()
    object Dot : BadgeType()
}
