/*
 * Inline wrapper that keeps test ids apart from question and answer ids.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

@JvmInline
value class EduTestId(val value: Long) : Serializable
