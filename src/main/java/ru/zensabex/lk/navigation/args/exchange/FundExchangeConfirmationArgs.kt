/*
 * Serializable value pairing source and target fund ids for an exchange.
 */
package ru.zensabex.lk.navigation.args.exchange

import java.io.Serializable

import ru.zensabex.core.domain.model.product.FundId

data class FundExchangeConfirmationArgs(
    val sourceFundId: FundId,
    val targetFundId: FundId,
) : Serializable
