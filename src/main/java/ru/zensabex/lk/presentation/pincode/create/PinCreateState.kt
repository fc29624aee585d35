/*
 * Holds the two PIN entry steps; currentCode is firstPin before confirmation and secondPin during
 * it.
 */
package ru.zensabex.lk.presentation.pincode.create

sealed class PinCreateState(
    val currentCode: String?
) {

    /**
     * Gives 0 for FirstStep and 1 for Confirmation.
     */
    val isFirstStepInt = if (isFirstStep()) 0 else 1

    fun isFirstStep() = this is FirstStep

    data class FirstStep(
        val firstPin: String? = ""
    ) : PinCreateState(firstPin)

    data class Confirmation(
        val firstPin: String,
        val secondPin: String
    ) : PinCreateState(secondPin)
}
