/*
 * Builds one serializable product collection from either a News item or a ClientOffer. The
 * secondary constructors choose the id variant, the recommended total and the per-product default
 * amounts. The derived fields branch on that id variant. getProductDefaultAmount reads
 * offer-planned amounts when they exist and otherwise falls back to the largest product minimum.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.OfferProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.orZero

class ShortCollection private constructor(
    val id: CollectionId,
    val name: String,
    val products: List<ShortAdsProduct>,
    val recommendTotalAmount: Double,
    val isPreview: Boolean,
    val minRecommendedValue: Double? = null,
    private val productsDefaultAmounts: Map<ProductId, Pair<Money, Double>> = emptyMap(),
) : Serializable {

    val maxProductMinAmount = products.maxProductMinAmount
    /**
     * Only ClientOffer-built collections get the Individual id, so this flag and newsId below are
     * mutually exclusive.
     */
    val isClientOffer = id is CollectionId.Individual
    val newsId = (id as? CollectionId.Common)?.newsId
    val analyticsId = when (id) {
        is CollectionId.Common -> id.newsId.id
        is CollectionId.Individual -> id.clientOfferId.id
    }

    /**
     * Without a recommended value, the total is the largest minimum times the product count:
     * minimums 500 and 1000 across two products give 2000.
     */
    constructor(news: News) : this(
        id = CollectionId.Common(news.id),
        name = news.name,
        products = news.products,
        recommendTotalAmount = news.collectionValues.recommendedValue
            ?: (news.products.maxProductMinAmount * news.products.size),
        isPreview = false,
        minRecommendedValue = news.collectionValues.minRecommendedValue,
    )

    constructor(offer: ClientOffer) : this(
        id = CollectionId.Individual(clientOfferId = offer.id),
        name = offer.name,
        products = offer.products.map { it.ads },
        recommendTotalAmount = offer.products.sumOf { it.plannedAmount.amount },
        isPreview = offer.isPreview,
        minRecommendedValue = null,
        productsDefaultAmounts = offer.products.associate { it.ads.identifier to (it.plannedAmount to it.plannedShare) },
    )

    /**
     * News collections keep the empty map, so every product there gets Money(maxProductMinAmount).
     * The paired 100.0 share is discarded by first.
     */
    fun getProductDefaultAmount(id: ProductId) = productsDefaultAmounts.getOrDefault(
        id,
        Money(maxProductMinAmount) to 100.0
    ).first
}

/**
 * An empty product list yields null from maxOfOrNull, which is handed to orZero.
 */
private val List<ShortAdsProduct>.maxProductMinAmount: Double
    get() = maxOfOrNull { it.rubMinAmount.amount }.orZero()
