/*
 * Inline, Serializable wrapper that gives a Long ads id its own type.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

@JvmInline
value class AdsId(val id: Long) : Serializable
