/*
 * When run, registers the given observer on the fragment's audio position stream under its current
 * view lifecycle owner.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import androidx.lifecycle.Observer

class ObserveCurPlayerPositionRunnable(
    private val fragment: LessonDetailsFragment,
    private val observer: Observer<Any>,
) : Runnable {

    override fun run() {
        fragment.audioViewModel.curPlayerPosition.observe(
            fragment.viewLifecycleOwner,
            observer,
        )
    }
}
