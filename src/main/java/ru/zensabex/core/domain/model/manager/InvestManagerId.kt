/*
 * Wraps a manager's numeric id as a distinct serializable type.
 */
package ru.zensabex.core.domain.model.manager

import java.io.Serializable

@JvmInline
value class InvestManagerId(val id: Long) : Serializable
