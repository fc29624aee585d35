/*
 * Inline wrapper that keeps Long answer ids apart from other Long ids.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

@JvmInline
value class EduAnswerId(val value: Long) : Serializable
