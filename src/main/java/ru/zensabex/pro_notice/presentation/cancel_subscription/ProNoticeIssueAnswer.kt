/*
 * Pairs a survey answer with whether it is selected and a custom string value.
 */
package ru.zensabex.pro_notice.presentation.cancel_subscription

import ru.zensabex.core.domain.model.survey.SurveyAnswer

data class ProNoticeIssueAnswer(
    val answer: SurveyAnswer,
    val isSelected: Boolean,
    val customValue: String,
)
