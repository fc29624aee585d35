/*
 * Serializable request body holding answers, each with question and answer ids, optional custom
 * text and an end flag.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.Serializable

@Serializable
class SaveAnswersRequest(
    private val userAnswers: List<Answer>,
) {

    @Serializable
    class Answer(
        private val isEnd: Boolean,
        private val questionId: Long,
        private val answerId: Long,
        private val customAnswer: String?,
    )
}
