/*
 * Wraps a LessonDetailsFragment as a no-argument function calling its close; a receiver of another
 * type makes invoke throw ClassCastException.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CloseReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    LessonDetailsFragment::class.java,
    "close",
    "close()V",
    0,
),
    () -> Any? {
    override fun invoke() {
        (this.receiver as LessonDetailsFragment).close()
    }
}
