/*
 * Registers an activity result callback that drops null results, so the caller's handler only ever
 * receives a non-null value.
 */
package ru.zensabex.presentation.utils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

fun <I, O> Fragment.nonNullLauncher(
    contract: ActivityResultContract<I, O?>,
    result: (O) -> Unit
): ActivityResultLauncher<I> {
    return registerForActivityResult(contract) {
        if (it != null) {
            result.invoke(it)
        }
    }
}
