/*
 * Returns the fragment's arguments bundle on each call, throwing IllegalStateException when it has
 * none.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke() = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
