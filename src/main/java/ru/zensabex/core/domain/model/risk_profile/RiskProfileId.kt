/*
 * Wraps a Long as a distinct serializable risk profile id type.
 */
package ru.zensabex.core.domain.model.risk_profile

import java.io.Serializable

import kotlin.jvm.JvmInline

@JvmInline
value class RiskProfileId(
    val id: Long
) : Serializable
