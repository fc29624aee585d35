/*
 * Serializable question record with all-nullable fields for its text, dates, styling, answer
 * limits and a nested answer list.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class QuestionDTOOpenDto (
    val id: Long?,
    val title: String?,
    val text: String?,
    val questionType: String?,
    val createDate: String?,
    val expireDate: String?,
    val image: String?,
    val color: String?,
    val isRandomAnswer: Boolean?,
    val isEnd: Boolean?,
    val maxAnswers: Long?,
    val answers: List<AnswerDTOOpenDto>?
)
