/*
 * Turns the BuyArgs found under "args" in the incoming Bundle into a destination id and a new
 * Bundle holding that destination's own arguments. getDirection dispatches on the
 * NavigationScreen.Payment subtype and hands most cases to the BuyNavigator field. ByOperation is
 * dispatched once more on PurchaseOperation in navigate. bundledArg wraps the result under the
 * same "args" key, so each target reads its arguments the way this hook reads its own.
 */
package ru.zensabex.lk.presentation.core.navigation

import android.os.Bundle

import androidx.navigation.NavGraph
import androidx.navigation.TrickyNavGraphNavigator

import java.io.Serializable

import ru.zensabex.core.domain.model.payment.PurchaseOperation
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.BuyArgs
import ru.zensabex.lk.presentation.purchase.HaveOldIisArgs
import ru.zensabex.lk.presentation.purchase.OfferToBuyArgs
import ru.zensabex.lk.presentation.purchase.OfferToReplenishArgs

class PurchaseNavigationHook : TrickyNavGraphNavigator.BeforeNavigateHook {

    private val buyNavigator = BuyNavigator()

    override fun onBeforeNavigate(destination: NavGraph, args: Bundle?): Pair<Int, Bundle?>? {
        // Returns null when the Bundle is missing or holds anything other than BuyArgs.
        val buyArgs = args?.getSerializable("args") as? BuyArgs ?: return null
        val (nav, creds) = getDirection(buyArgs.screen)
        // Destinations whose argument object is null, such as haveOtherIis and iisIsFull, get a
        // null Bundle rather than an empty one.
        val options = creds?.let(::bundledArg)
        return nav to options
    }

    private fun getDirection(screen: NavigationScreen.Payment): Pair<Int, Serializable?> {
        // The when has no else branch, so any new NavigationScreen.Payment subtype needs a branch
        // here. The Buy case passes no amount, so buy falls back to its default of null.
        return when (screen) {
            is NavigationScreen.Payment.Buy -> buyNavigator.buy(screen.product, screen.source)
            is NavigationScreen.Payment.Replenish -> buyNavigator.replenish(
                product = screen.product,
                purchaseRequest = screen.purchaseRequest,
                source = screen.source,
                amount = screen.amount,
            )

            is NavigationScreen.Payment.ByOperation -> navigate(screen.operation, screen.source, screen.amount)

            is NavigationScreen.Payment.Collection -> buyNavigator.buyCollection(
                collection = screen.collection,
                source = screen.source,
            )

            is NavigationScreen.Payment.CollectionRequisites -> buyNavigator.collectionZpifRequisites(screen.collection, screen.files)
        }
    }

    private fun bundledArg(data: Serializable): Bundle {
        return Bundle().apply {
            // This key must match the one read in onBeforeNavigate and by
            // CollectionPurchaseNavigationHook.
            putSerializable("args", data)
        }
    }

    /**
     * HaveOldIis, HaveOtherIis and IisIsFull drop source, and amount reaches
     * only Buy, ReplenishFund and ReplenishContract.
     */
    private fun navigate(
        operation: PurchaseOperation,
        source: PurchaseSource?,
        amount: Money?,
    ): Pair<Int, Serializable?> = when (operation) {
        is PurchaseOperation.Buy -> {
            val presignProduct = operation.product
            // Unlike Payment.Buy in getDirection, this path forwards amount, so a preset amount
            // reaches the payment screen.
            buyNavigator.buy(presignProduct, source, amount)
        }
        is PurchaseOperation.HaveOldIis -> {
            // Only the product is carried into the bottom sheet.
            R.id.oldIisBottomSheet to HaveOldIisArgs(operation.product)
        }
        is PurchaseOperation.HaveOtherIis -> {
            R.id.haveOtherIis to null
        }
        is PurchaseOperation.IisIsFull -> {
            R.id.iisIsFull to null
        }
        is PurchaseOperation.OfferToBuyLinkedDu -> {
            val du = operation
            // The isCurrentIssFull flag, product and yieldInfo are copied from the operation, and
            // source is forwarded.
            R.id.offerToBuy to OfferToBuyArgs(
                isIssFull = du.isCurrentIssFull,
                product = du.product,
                yieldInfo = du.yieldInfo,
                source = source,
            )
        }
        is PurchaseOperation.OfferToReplenishLinkedContract -> {
            // This case mirrors OfferToBuyLinkedDu, but it carries the client product and purchase
            // request so the offer can lead to a replenishment.
            R.id.offerToReplenish to OfferToReplenishArgs(
                isIssFull = operation.isCurrentIssFull,
                shortClientProduct = operation.shortProduct,
                purchaseRequest = operation.purchaseRequest,
                strategyYield = operation.strategyYield,
                source = source,
            )
        }
        is PurchaseOperation.ReplenishFund -> {
            // No purchaseRequest is passed, so replenish uses its null default. ReplenishContract
            // below is the case that supplies one.
            buyNavigator.replenish(
                product = operation.product,
                source = source,
                amount = amount,
            )
        }
        is PurchaseOperation.ReplenishContract -> {
            val product = operation.product
            val purchaseRequest = operation.request
            // This case differs from ReplenishFund only by passing the operation's request on as
            // purchaseRequest.
            buyNavigator.replenish(
                product = product,
                source = source,
                purchaseRequest = purchaseRequest,
                amount = amount,
            )
        }
    }
}
