/*
 * Hosts a single child fragment that the subclass builds, placed inside a fixed container layout.
 * When the view is recreated, the child already found by its tag is reused instead of a second
 * copy being added.
 */
package ru.zensabex.presentation

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

abstract class ABTestFragment : Fragment(R.layout.fragment_ab_payment) {

    open fun getFragmentTag() = "ABTestFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val existingContainerFragment = childFragmentManager.findFragmentByTag(getFragmentTag())

        childFragmentManager.beginTransaction()
            .apply {
                // If a child with this tag exists it is only shown. Only when none is found is a
                // new child built and added.
                existingContainerFragment?.let(::show) ?: add(R.id.fragmentContainer, getScreen(), getFragmentTag())
            }
            .commit()
    }

    abstract fun buildFragment(): Fragment

    private fun getScreen(): Fragment {
        return buildFragment().apply {
            arguments = this@ABTestFragment.arguments
        }
    }
}
