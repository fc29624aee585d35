/*
 * Wraps a LessonDetailsFragment as a one-argument function that forwards the Boolean to
 * showWhiteToolbar; another receiver type makes invoke throw ClassCastException.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShowWhiteToolbarReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    LessonDetailsFragment::class.java,
    "showWhiteToolbar",
    "showWhiteToolbar(Z)V",
    0,
),
    (Boolean) -> Any? {
    override fun invoke(p1: Boolean) {
        (this.receiver as LessonDetailsFragment).showWhiteToolbar(p1)
    }
}
