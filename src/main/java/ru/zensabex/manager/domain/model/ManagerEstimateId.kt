/*
 * Wraps a manager estimate's integer id as an inline, Serializable value.
 */
package ru.zensabex.manager.domain.model

import java.io.Serializable

@JvmInline
value class ManagerEstimateId(val id: Int) : Serializable
