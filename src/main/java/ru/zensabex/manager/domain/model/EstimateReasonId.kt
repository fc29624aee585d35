/*
 * Wraps an estimate reason's integer id as an inline, Serializable value.
 */
package ru.zensabex.manager.domain.model

import java.io.Serializable

@JvmInline
value class EstimateReasonId(val id: Int): Serializable
