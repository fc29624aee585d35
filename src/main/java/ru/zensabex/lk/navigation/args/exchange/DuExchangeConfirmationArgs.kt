/*
 * Serializable navigation payload pairing the exchange's source contract with its chosen target
 * product.
 */
package ru.zensabex.lk.navigation.args.exchange

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ShortAdsProduct

class DuExchangeConfirmationArgs(
    val sourceContract: DuExchangeDestinationArgs,
    val targetProduct: ShortAdsProduct,
) : Serializable
