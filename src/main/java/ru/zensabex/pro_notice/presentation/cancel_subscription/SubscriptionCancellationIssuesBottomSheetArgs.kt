/*
 * Wraps a Survey in a Serializable data class, so serializing it also requires Survey to be
 * serializable.
 */
package ru.zensabex.pro_notice.presentation.cancel_subscription

import java.io.Serializable

import ru.zensabex.core.domain.model.survey.Survey

data class SubscriptionCancellationIssuesBottomSheetArgs(
    val survey: Survey,
) : Serializable
