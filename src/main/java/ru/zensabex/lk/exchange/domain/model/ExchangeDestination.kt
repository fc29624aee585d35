/*
 * Sealed serializable base whose subclasses each carry a fixed EnlargedType.
 */
package ru.zensabex.lk.exchange.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.EnlargedType

sealed class ExchangeDestination(
    val type: EnlargedType
) : Serializable
