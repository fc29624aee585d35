package ru.zensabex.lk.education.domain.model

import java.io.Serializable

/**
 * Wraps a lesson id, so it cannot be swapped with other education ids.
 */
@JvmInline
value class EduLessonId(val value: Long) : Serializable
