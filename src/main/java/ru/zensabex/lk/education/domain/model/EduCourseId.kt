package ru.zensabex.lk.education.domain.model

import java.io.Serializable

/**
 * Wraps a course id, so it cannot be swapped with other education ids.
 */
@JvmInline
value class EduCourseId(val value: Long) : Serializable
