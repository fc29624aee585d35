/*
 * Wraps a Long as a distinct serializable risk answer id type.
 */
package ru.zensabex.core.domain.model.risk_profile

import java.io.Serializable

import kotlin.jvm.JvmInline

@JvmInline
value class RiskAnswerId(
    val id: Long
) : Serializable
