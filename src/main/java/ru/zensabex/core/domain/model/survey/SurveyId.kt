/*
 * Typed wrapper over a Long that keeps survey ids apart from other numeric ids at compile time.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

@JvmInline
value class SurveyId(val value: Long) : Serializable
