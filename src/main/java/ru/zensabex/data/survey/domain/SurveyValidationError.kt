/*
 * Sealed domain exceptions for survey validation failures; each subtype formats its message from
 * the question or answer ids it reports.
 */
package ru.zensabex.data.survey.domain

import ru.zensabex.core.domain.DomainException
import ru.zensabex.core.domain.model.survey.SurveyAnswer
import ru.zensabex.core.domain.model.survey.SurveyQuestion

sealed class SurveyValidationError(
    msg: String,
) : DomainException(msg) {

    /**
     * The message quotes the question type's maxSelectedAnswers limit, not the count actually
     * given.
     */
    class MaxAnswersCountLimit(
        question: SurveyQuestion
    ) : SurveyValidationError(
        "Превышено количество ответов ${question.type.maxSelectedAnswers} для вопроса: ${question.id}"
    )

    class HasNoAnswer(
        val id: Long
    ) : SurveyValidationError(
        "Не выбрано ни одного ответа для вопроса: $id"
    )

    /**
     * Only answer is kept as a property; questionId appears just in the message.
     */
    class BlankCustomAnswer(
        questionId: Long,
        val answer: SurveyAnswer
    ) : SurveyValidationError(
        "Не заполнен ответ ${answer.id} для вопроса ${questionId}"
    )

}
