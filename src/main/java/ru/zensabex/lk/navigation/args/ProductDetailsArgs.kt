/*
 * Serializable navigation arguments for a product details screen, as a sealed hierarchy where the
 * subclass records how the user arrived. The flags showReplenishBanner, isDuExchange,
 * isFundExchange and isExchange come from the runtime subclass alone, not from stored fields.
 * getLinkedProductArgs reuses the current kind to build arguments for another product. Java
 * serialization of an instance succeeds only if every field value, such as News or
 * ShortCollection, is Serializable too.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.news.CollectionId
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.detail.RebalanceAdvice
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs

sealed class ProductDetailsArgs(val id: ProductId) : Serializable {

    open val source: PurchaseSource? = null

    open val rebalanceAdvice: RebalanceAdvice? = null

    val showReplenishBanner: Boolean get() = this is ProductReplenish

    val isDuExchange
        get() = this is DuExchange
    val isFundExchange
        get() = this is FundExchange
    val isExchange: Boolean get() = isDuExchange || isFundExchange

    /**
     * Individual, Collection, ClientAdditionalOffer and Single get a fresh instance with the new
     * id and their context data. Single passes only the id, so its source, params and
     * rebalanceAdvice go back to their defaults. DuExchange, FundExchange and ProductReplenish
     * fall into else and return this unchanged, which ignores the given id.
     */
    fun getLinkedProductArgs(id: ProductId): ProductDetailsArgs {
        return when (this) {
            is Individual -> Individual(id, collection)
            is Collection -> Collection(id, news, source)
            is ClientAdditionalOffer -> ClientAdditionalOffer(id, additionalPurchase)
            is Single -> Single(id)
            else -> this
        }
    }

    class Individual(
        id: ProductId,
        val collection: ShortCollection
    ) : ProductDetailsArgs(id) {

        /**
         * The source is derived from the collection id. A CollectionId.Individual yields a
         * ClientOfferSource built from its client offer id, and any other collection id gives
         * null.
         */
        override val source = collection.id.let {
            if (it is CollectionId.Individual) {
                PurchaseSource.ClientOfferSource(it.clientOfferId.id)
            } else null
        }
    }

    class ClientAdditionalOffer(
        id: ProductId,
        val additionalPurchase: ClientAdditionalPurchase.First
    ) : ProductDetailsArgs(id)

    class Collection(
        id: ProductId,
        val news: News,
        override val source: PurchaseSource? = null
    ) : ProductDetailsArgs(id)

    class Single(
        id: ProductId,
        override val source: PurchaseSource? = null,
        val params: AdditionAdsParams = AdditionAdsParams(),
        override val rebalanceAdvice: RebalanceAdvice? = null
    ) : ProductDetailsArgs(id)

    class DuExchange(
        id: ProductId,
        val duExchangeDestinationArgs: DuExchangeDestinationArgs
    ) : ProductDetailsArgs(id)

    /**
     * The product id is not a separate parameter. It is built from confirmationArgs.targetFundId
     * through ProductId.fund, so id and toFundId come from the same value.
     */
    class FundExchange(
        val confirmationArgs: FundExchangeConfirmationArgs
    ) : ProductDetailsArgs(ProductId.fund(confirmationArgs.targetFundId)) {
        val fromFundId = confirmationArgs.sourceFundId
        val toFundId = confirmationArgs.targetFundId
    }

    class ProductReplenish(
        id: ProductId
    ) : ProductDetailsArgs(id)
}
