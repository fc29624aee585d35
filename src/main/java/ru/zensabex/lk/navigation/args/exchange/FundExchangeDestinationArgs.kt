/*
 * Serializable holder of the source fund id, compared by reference.
 */
package ru.zensabex.lk.navigation.args.exchange

import java.io.Serializable

import ru.zensabex.core.domain.model.product.FundId

class FundExchangeDestinationArgs(
    val sourceFundId: FundId,
) : Serializable
