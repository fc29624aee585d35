/*
 * Wraps a Long document id in its own type so it can't be mixed up with other Long values.
 */
package ru.zensabex.core.domain.model.settings

import java.io.Serializable

/**
 * As an inline value class, it is usually represented at runtime by the raw Long.
 */
@JvmInline
value class NotifyDocumentId(val id: Long) : Serializable
