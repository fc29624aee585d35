package ru.zensabex.lk.education.presentation.lessons_details

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(
    private val thisNavArgs: Fragment,
) : () -> Bundle {
    /**
     * Fails fast with IllegalStateException when the fragment was created without arguments.
     */
    override fun invoke() = thisNavArgs.arguments ?: throw IllegalStateException("Fragment $thisNavArgs has null arguments")
}
