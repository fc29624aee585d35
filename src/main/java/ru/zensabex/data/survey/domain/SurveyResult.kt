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
     * One-based position; an unanswered current question counts as the one after all answers. For
     * example, with 3 answers and current unanswered, this gives (4, questionCount).
     */
    val progress: Pair<Int, Int?> = run {
        val currentIndex = answers.indexOfFirst { it.id == current }.takeIf { it >= 0 }
        val index = (currentIndex ?: answers.size) + 1
        Pair(index, survey.questionCount)
    }

    /**
     * Only the first selected answer decides the next question, so stored selections must not be
     * empty or first() throws.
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
     * Sorting by ids means the same answers give equal hashes whatever order they were picked in.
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
