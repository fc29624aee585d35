/*
 * Holds an optional deduction with its year, defaulting to null and zero.
 */
package ru.zensabex.lk.presentation.details.states

import ru.zensabex.lk.domain.model.deduction.Deduction

data class DeductionState(
    val deduction: Deduction? = null,
    val year: Int = 0
)
