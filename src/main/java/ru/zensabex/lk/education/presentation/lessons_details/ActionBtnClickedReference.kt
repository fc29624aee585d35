/*
 * Wraps a LessonDetailsViewModel as a no-argument function that calls its onActionBtnClicked; a
 * receiver of another type makes invoke throw ClassCastException.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ActionBtnClickedReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    LessonDetailsViewModel::class.java,
    "onActionBtnClicked",
    "onActionBtnClicked()V",
    0,
),
    () -> Any? {
    override fun invoke() {
        (this.receiver as LessonDetailsViewModel).onActionBtnClicked()
    }
}
