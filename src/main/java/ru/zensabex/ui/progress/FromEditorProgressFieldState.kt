package ru.zensabex.ui.progress

import ru.zensabex.ui.common.Text

data class FromEditorProgressFieldState(
    val currentStep: Int = 0,
    val stepCount: Int = 1,
    val isFinishButtonShown: Boolean = false,
    val isNextEnabled: Boolean = true,
    val actionText: Text? = null,
) {
    /**
     * This is fixed at construction. The defaults (0 of 1) make it true.
     */
    val isLast = currentStep == stepCount - 1
}
