/*
 * Which bottom sheet button was clicked; only RED is positive.
 */
package ru.zensabex.presentation.base.bottom

enum class SimpleClick {
    RED, WHITE;

    val isPositive get() = this == RED
}
