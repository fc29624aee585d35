/*
 * Inline Long wrapper for answer ids, keeping them apart from other ids.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

@JvmInline
value class AnswerId(val value: Long) : Serializable
