/*
 * Immutable state holding an optional Deduction and an optional Uri, both null by default.
 */
package ru.zensabex.lk.presentation.deduction

import android.net.Uri

import ru.zensabex.lk.domain.model.deduction.Deduction

data class DeductionPickYearState(
    val deduction: Deduction? = null,
    val uri: Uri? = null
)
