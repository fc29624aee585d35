/*
 * Inline wrapper that gives question ids their own type, checked at compile time.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

@JvmInline
value class EduQuestionId(val value: Long) : Serializable
