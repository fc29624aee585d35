package ru.zensabex.lk.education.domain.model

import java.io.Serializable

/**
 * Wraps a module id, so it cannot be swapped with other education ids.
 */
@JvmInline
value class EduModuleId(val value: Long) : Serializable
