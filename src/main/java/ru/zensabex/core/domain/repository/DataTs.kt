/*
 * Wraps a Long timestamp in an inline value class that is also Serializable.
 */
package ru.zensabex.core.domain.repository

import java.io.Serializable

@JvmInline
value class DataTs(val ts: Long):Serializable
