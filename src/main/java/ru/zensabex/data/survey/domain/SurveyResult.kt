/*
 * Tracks a pass through a branching survey as the current question plus the ordered answers so
 * far, deriving the progress, first and last flags when it is built. The extension functions never
 * mutate a result. They build new ones to move forward, move back or record answers, and take the
 * survey again so the flags are recomputed.
 */
package ru.zensabex.data.survey.domain

import java.io.Serializable
import ru.zensabex.core.domain.model.survey.QuestionId
import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.core.domain.model.survey.SurveyAnswer

class SurveyResult(
    val current: QuestionId,
    val answers: List<QuestionAnswerValue>,
    survey: Survey,
) : Serializable {

    val isFirst = survey.startQuestionId == current

    /**
     * First is the 1-based position of the current question, which is its index among the answers
     * plus one, or answers.size plus one when it is unanswered; for example, three answers and an
     * unanswered current question give (4, questionCount).
     */
    val progress: Pair<Int, Int?> = run {
        val currentIndex = answers.indexOfFirst { it.id == current }.takeIf { it >= 0 }
        val index = (currentIndex ?: answers.size) + 1
        Pair(index, survey.questionCount)
    }

    /**
     * When the question is answered, only its first selected answer decides; applyAnswers sorts
     * selections by answer id, so that is the lowest id.
     */
    val isLast = run {
        val currentQuestion = survey.getQuestion(current)
        val questionAnswer = answers.firstOrNull { it.id == current }
        if (questionAnswer == null) { // вопрос не пройден
            // есть ответ, после которого нет следующего вопроса
            currentQuestion.answers.any { it.nextQuestionId == null }
        } else {
            // для выбранного ответа нет следующего вопроса
            questionAnswer.selected.first().first.nextQuestionId == null
        }
    }

    fun getAnswers(id: QuestionId): QuestionAnswerValue {
        return answers.firstOrNull { it.id == id } ?: QuestionAnswerValue(id, emptyList())
    }

    /**
     * Strings of the form questionId_answerId_text are sorted by question and then answer id, so
     * equal Hash data-class values mean matching answers regardless of their order.
     */
    fun getHash(): Hash {
        val data = answers
            .sortedBy { it.id.value }
            .flatMap { el ->
                el.selected.sortedBy { it.first.id.value }
                    .map { "${el.id.value}_${it.first.id.value}_${it.second}" }
            }
        return Hash(data)
    }

    data class Hash(private val data: List<String>)

    class QuestionAnswerValue(
            val id: QuestionId,
            val selected: List<Pair<SurveyAnswer, String>>
        ) : Serializable
}

/**
 * Throws unless the current question is answered and its first selected answer has a next
 * question, through first() or !!.
 */
fun SurveyResult.toNext(survey: Survey): SurveyResult {
    val currentQuestion = answers.first { it.id == current }
    val nextId = currentQuestion.selected.first().first.nextQuestionId!!
    return SurveyResult(nextId, answers, survey)
}

/**
 * Moves to the answer recorded just before the current question, or to the last one when the
 * current question is unanswered; last() throws when nothing precedes it.
 */
fun SurveyResult.toPrev(survey: Survey): SurveyResult {
    val currentQuestionIndex = answers.indexOfFirst { it.id == current }
    val beforeAnswers = if (currentQuestionIndex >= 0) {
        answers.subList(0, currentQuestionIndex)
    } else {
        answers
    }
    val preId = beforeAnswers.last().id
    return SurveyResult(preId, answers, survey)
}

fun SurveyResult.applyAnswers(
    survey: Survey,
    selected: List<Pair<SurveyAnswer, String>>,
): SurveyResult {
    val question = survey.getQuestion(current)
    val customAnswersId = question.answers.filter { it.isCustom }.map { it.id }
    val blankCustomAnswer = selected.firstOrNull { it.first.id in customAnswersId && it.second.isBlank() }?.first
    when {
        selected.isEmpty() -> throw SurveyValidationError.HasNoAnswer(question.id.value)
        selected.size > question.type.maxSelectedAnswers -> throw SurveyValidationError.MaxAnswersCountLimit(question)
        blankCustomAnswer != null -> throw SurveyValidationError.BlankCustomAnswer(question.id.value, blankCustomAnswer)
    }

    val questionAnswerValue = SurveyResult.QuestionAnswerValue(question.id, selected.sortedBy { it.first.id.value })

    // Unchanged selections return this same instance, so later answers survive.
    val answersHasUpdated = isAnswersUpdated(questionAnswerValue)
    if (!answersHasUpdated) {
        return this
    }

    // Answers from this question onward are cut before appending, so answers after a changed
    // selection are discarded.
    val questionIndex = answers.indexOfFirst { it.id == question.id }
    val answers = if (questionIndex >= 0) {
        answers.subList(0, questionIndex)
    } else {
        answers
    }
    val newAnswers = answers.plus(questionAnswerValue)

    return SurveyResult(current, newAnswers, survey)
}

private fun SurveyResult.isAnswersUpdated(questionAnswerValue: SurveyResult.QuestionAnswerValue): Boolean {
    val oldAnswer = answers.firstOrNull { it.id == questionAnswerValue.id }
    return if (oldAnswer == null) true else oldAnswer.selected != questionAnswerValue.selected
}
