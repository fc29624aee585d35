/*
 * Wraps an Int in an inline value class, so category ids stay distinct from plain integers.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

@JvmInline
value class AlfaWealthCategoryId(val id: Int) : Serializable
