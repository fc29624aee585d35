/*
 * Wraps a Long in an inline value class; category ids, by contrast, wrap an Int.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

@JvmInline
value class AlfaWealthFilterItemId(val id: Long) : Serializable
