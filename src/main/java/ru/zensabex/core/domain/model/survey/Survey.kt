/*
 * Survey whose questions link through answers' next question ids, starting from startQuestionId.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

import ru.zensabex.core.domain.value_object.BannerBgColor

data class Survey(
    val id: SurveyId,
    val title: String,
    val description: String,
    val image: String,
    val startQuestionId: QuestionId,
    val questions: List<SurveyQuestion>,
    val isChangableFlow: Boolean,
    val bgColor: BannerBgColor,
    val intro: SurveyIntro?,
    val shiningColor: String,
    val imageSmall: String
) : Serializable {

    /**
     * Throws NoSuchElementException when no question has this id.
     */
    fun getQuestion(id: QuestionId) = questions.first { question -> question.id == id }

    // Length of the fixed chain following each question's first answer; fails on a loop
    val questionCount = if (!isChangableFlow) {
        var index = 1
        var question = getQuestion(startQuestionId)
        // Throws if a question has no answers. For start→A→B where B's first answer has no next
        // id, the result is 3.
        while (question.answers.first().nextQuestionId != null) {
            // The check allows at most 100 questions in the chain.
            require(index < 100) { "Цикл в опросе ${id.value}" }
            index++
            question = getQuestion(question.answers.first().nextQuestionId!!)
        }
        index
    } else {
        // A changeable flow has no fixed length, so the count is null.
        null
    }
}
