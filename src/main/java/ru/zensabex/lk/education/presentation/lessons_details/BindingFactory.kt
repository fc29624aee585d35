/*
 * Shared function turning a root view into FragmentEducationLessonDetailsBinding; the fragment
 * passes it to viewBinding.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import android.view.View

internal object BindingFactory : (View) -> FragmentEducationLessonDetailsBinding {

    override fun invoke(view: View): FragmentEducationLessonDetailsBinding =
        FragmentEducationLessonDetailsBinding(view)
}
