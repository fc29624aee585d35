/*
 * Wraps a Long in an inline value class so that custom banner ids are not mixed up with other Long
 * values.
 */
package ru.zensabex.lk.domain.model.main

import java.io.Serializable

@JvmInline
value class CustomBannerId(val id: Long): Serializable
