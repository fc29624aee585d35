/*
 * Stores and reads a boolean recovery marker in a fragment's arguments under one shared key.
 */
package ru.zensabex.presentation.utils

import android.os.Bundle

import androidx.fragment.app.Fragment

private const val isRecovery = "isRecovery"

fun Bundle.setRecoveryFlag(recovered: Boolean): Bundle {
    putBoolean(isRecovery, recovered)
    return this
}

fun Fragment.isRecovered(): Boolean {
    // False when there are no arguments or the flag was never set.
    return arguments?.getBoolean(isRecovery) == true
}
