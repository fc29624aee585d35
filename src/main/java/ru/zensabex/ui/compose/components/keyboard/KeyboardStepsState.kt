/*
 * Holds a multi-step keyboard's step position and button descriptions, and whether the last step
 * is reached.
 */
package ru.zensabex.ui.compose.components.keyboard

public data class KeyboardStepsState(
    val currentStep: Int = 0,
    val stepCount: Int = 1,
    val leftButtonInfo: ButtonInfo = ButtonInfo(),
    val rightButtonInfo: ButtonInfo = ButtonInfo()
) {

    /**
     * Set once at construction, so copy() recomputes it; with the defaults (step 0 of 1) it is
     * true.
     */
    public val isLast: Boolean = currentStep == stepCount - 1
}
