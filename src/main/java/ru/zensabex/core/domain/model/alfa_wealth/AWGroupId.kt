/*
 * Wraps a Long group identifier in a serializable inline value class.
 */
package ru.zensabex.core.domain.model.alfa_wealth

import java.io.Serializable

@JvmInline
value class AWGroupId(
    val id: Long
) : Serializable
