/*
 * Supplies the fragment's arguments Bundle on demand; checkNotNull throws IllegalStateException
 * naming the fragment when the arguments are null.
 */
package ru.zensabex.lk.presentation.showcase_detail

import android.os.Bundle

import androidx.fragment.app.Fragment

class NavArgsBundleProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke(): Bundle {
        return checkNotNull(this.fragment.arguments) {
            "Fragment ${this.fragment} has null arguments"
        }
    }
}
