/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException via error() when they
 * are null.
 */
package ru.zensabex.lk.presentation.details

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: error("Fragment $fragment has null arguments")
}
