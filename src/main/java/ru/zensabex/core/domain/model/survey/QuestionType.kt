package ru.zensabex.core.domain.model.survey

sealed class QuestionType {
    open val maxSelectedAnswers: Int = 1
    /**
     * Star and Rate count as single-select; Multi only with limit 1.
     */
    val isSingleSelect get() = maxSelectedAnswers == 1

    object Single : QuestionType()
    object Star : QuestionType()
    object Rate : QuestionType()
    class Multi(override val maxSelectedAnswers: Int) : QuestionType()
}
