/*
 * Holds an immutable snapshot of the form's progress, with helpers that compute neighbouring step
 * indices and copy the state with a changed Next-enabled flag. None of them change the state
 * itself, so callers must assign the result back to the field.
 */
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
     * A body property, so it is left out of equals and recomputed by copy. With stepCount 3 it is
     * true only for currentStep 2.
     */
    val isLast = currentStep == stepCount - 1
}

val FromEditorProgressFieldState.nextStep: Int
    get() {
        // Stops at the last index. For example, with stepCount 3, step 0 gives 1 and step 2 stays
        // 2.
        return when {
            stepCount == 1 -> currentStep
            currentStep == stepCount - 1 -> currentStep
            else -> currentStep + 1
        }
    }

val FromEditorProgressFieldState.previousStep: Int
    get() {
        // Stops at zero. For example, step 2 gives 1, and step 0 stays 0.
        return when {
            stepCount == 1 -> currentStep
            currentStep == 0 -> 0
            else -> currentStep - 1
        }
    }

fun FromEditorProgressFieldState.setEnabled(isEnabled: Boolean) = copy(isNextEnabled = isEnabled)
