/*
 * Wraps a Long id in a Serializable inline value class.
 */
package ru.zensabex.core.domain.model.education

import java.io.Serializable

@JvmInline
value class EduModuleId(val id: Long): Serializable
