/*
 * Question kinds with a selection limit; Multi sets its own, and the others keep one.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

sealed class QuestionType : Serializable {
    open val maxSelectedAnswers: Int = 1
    val isSingleSelect get() = maxSelectedAnswers == 1

    /**
     * Returning the singleton keeps deserialized objects identical to Single, Star and Rate for
     * equality and when checks.
     */
    object Single : QuestionType() { private fun readResolve(): Any = Single }
    object Star : QuestionType() { private fun readResolve(): Any = Star }
    object Rate : QuestionType() { private fun readResolve(): Any = Rate }
    class Multi(override val maxSelectedAnswers: Int) : QuestionType()
}
