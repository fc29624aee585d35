/*
 * Maps purchase and replenishment requests to a pair of a navigation destination id and the
 * Serializable argument object for that screen. It holds no state, so its methods can be called in
 * any order. Callers such as PurchaseNavigationHook wrap the second value into a Bundle. Products
 * that need a bank account go to requisites input first, products whose type isMyCapital go to
 * horizon selection, and all others go straight to the payment screen.
 */
package ru.zensabex.lk.presentation.core.navigation

import java.io.Serializable

import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.args.ClientSelectHorizonArgs
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs
import ru.zensabex.lk.navigation.args.PaymentScreenArgs
import ru.zensabex.lk.navigation.args.RequisitesInputArgs

internal class BuyNavigator {
    /**
     * Always targets adsPaymentFragment with the second flag true, which buy's payment branch sets
     * to false. amount has no default and must be passed, while purchaseRequest and source fall
     * back to null.
     */
    fun replenish(
        product: ShortClientProduct,
        purchaseRequest: PurchaseRequest? = null,
        source: PurchaseSource? = null,
        amount: Money?,
    ): Pair<Int, Serializable?> = R.id.adsPaymentFragment to PaymentScreenArgs(
        product.productId,
        true,
        purchaseRequest,
        amount,
        source,
        null,
    )

    /**
     * Branches are checked in order, so a product that both needs a bank account and isMyCapital
     * goes to requisites. Only the payment branch receives amount; the other two carry
     * rubMinAmount instead.
     */
    fun buy(product: PresignProduct, source: PurchaseSource?, amount: Money? = null): Pair<Int, Serializable>  = when {
        product.needBankAccount -> clientRequisites(
            RequisitesInputArgs.Single(
                id = product.id,
                type = product.type,
                displayName = product.displayName,
                minAmount = product.rubMinAmount,
                source = source,
            )
        )

        product.type.isMyCapital -> ClientSelectHorizonArgs(
            id = product.id,
            type = product.type,
            displayName = product.displayName,
            minAmount = product.rubMinAmount,
            source = source,
        ).let { R.id.clientSelectHorizonFragment to it }

        else -> R.id.adsPaymentFragment to PaymentScreenArgs(product.id, false, null, amount, source, null)
    }

    /**
     * Targets the nested collection_buy_graph rather than a fragment;
     * CollectionPurchaseNavigationHook maps CollectionSumPickerArgs to
     * showcaseCollectionPurchaseFragment.
     */
    fun buyCollection(collection: ShortCollection, source: PurchaseSource?): Pair<Int, Serializable> {
        return R.id.collection_buy_graph to CollectionSumPickerArgs(collection, source)
    }

    fun collectionZpifRequisites(collection: ShortCollection, files: PassportFiles? = null): Pair<Int, Serializable> {
        return clientRequisites(RequisitesInputArgs.Collection(collection, files))
    }

    /**
     * Shared by buy and collectionZpifRequisites, so both the Single and the Collection variants
     * open the same fragment.
     */
    private fun clientRequisites(args: RequisitesInputArgs): Pair<Int, RequisitesInputArgs> {
        return R.id.zpifClientRequisitesFragment to args
    }
}
