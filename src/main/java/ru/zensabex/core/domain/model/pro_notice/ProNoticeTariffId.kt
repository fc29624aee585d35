/*
 * Wraps a Long tariff id in its own inline, Serializable type.
 */
package ru.zensabex.core.domain.model.pro_notice

import java.io.Serializable

@JvmInline
value class ProNoticeTariffId(val id: Long) : Serializable
