/*
 * Wraps a filter type string in a serializable inline value class.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

@JvmInline
value class AlfaWealthFilterType(val type: String) : Serializable
