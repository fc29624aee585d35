/*
 * Supplies a fragment-scoped LessonDetailsViewModel through ViewModelProvider, using the given
 * creator or, when there is none, one built from the fragment's navigation args.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.ui.utils.BaseViewModelFactory

class LessonDetailsViewModelProvider(
    private val creator: (() -> ViewModel)?,
    private val fragment: Fragment,
) : () -> ViewModel {
    /**
     * Each call asks the same fragment-scoped store, so the factory runs only when no instance
     * exists there yet.
     */
    override fun invoke() =
        if (creator == null) {
            // No creator given, so the view model is built from the fragment's navigation args.
            ViewModelProvider(
                fragment,
                BaseViewModelFactory { LessonDetailsViewModel(LessonDetailsFragmentArgs.fromBundle(fragment.requireArguments()).args) },
            ).get(LessonDetailsViewModel::class.java)
        } else {
            ViewModelProvider(
                fragment,
                BaseViewModelFactory(creator),
            ).get(LessonDetailsViewModel::class.java)
        }
}
