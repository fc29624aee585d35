/*
 * Inline Long wrapper for question ids, keeping them apart from other ids.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

@JvmInline
value class QuestionId(val value: Long) : Serializable
