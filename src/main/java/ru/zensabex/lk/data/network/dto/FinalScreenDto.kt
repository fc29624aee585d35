/*
 * Converts the "offers2" payload into a map from one product id to another, plus a list of
 * converted offer screen contents, and returns both as a Pair. convertId parses each map entry's
 * key and value separately. An entry whose key or value has an unrecognized prefix is dropped
 * instead of failing the whole conversion.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.domain.model.registration.OfferScreenContent

@Serializable
class FinalScreenDto(

    @SerialName("offers2")
    private val offers: Map<String, String> = mapOf(),
    private var offerScreen: List<OfferScreenContentDto>? = null,

) : Dto<Pair<Map<ProductId, ProductId>, List<OfferScreenContent>>> {

    override fun convert(): Pair<Map<ProductId, ProductId>, List<OfferScreenContent>> {

        // If two keys parse to the same product, toMap keeps the later pair; for example, "f1" and
        // "F1" both become fund 1.
        val offers = offers.toList()
            .mapNotNull(::toNonEmptyIdsPair)
            .toMap()

        val offerScreen = (offerScreen ?: listOf()).safeConvertList()

        return Pair(offers, offerScreen)
    }

    private fun toNonEmptyIdsPair(idPair: Pair<String, String>): Pair<ProductId, ProductId>? {

        val startId = convertId(idPair.first) ?: return null
        val orderId = convertId(idPair.second) ?: return null

        return Pair(startId, orderId)
    }

    // Ids prefixed with "s" are strategies, with "f" funds; anything else is skipped
    private fun convertId(id: String): ProductId? {
        return when {
            // The prefix check ignores case, so "S12" lowercases to "s12" and becomes a strategy
            // whose number comes from digitsOnly().
            id.lowercase().startsWith("s") -> {
                ProductId.strategy(StrategyId(id.digitsOnly().toLong()))
            }
            id.lowercase().startsWith("f") -> {
                ProductId.fund( FundId(id.digitsOnly().toLong()))
            }
            else -> null
        }
    }
}
