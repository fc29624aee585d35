/*
 * Wraps a questionnaire id string as a serializable inline value class.
 */
package ru.zensabex.core.domain.model.risk_profile

import java.io.Serializable

import kotlin.jvm.JvmInline

@JvmInline
value class QuestionnaireId(
    val id: String
): Serializable
