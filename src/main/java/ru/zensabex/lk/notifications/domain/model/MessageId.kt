/*
 * Wraps a message identifier string, and toString returns the bare string.
 */
package ru.zensabex.lk.notifications.domain.model

import java.io.Serializable

@JvmInline
value class MessageId(val value: String) : Serializable {

    override fun toString(): String = value
}
