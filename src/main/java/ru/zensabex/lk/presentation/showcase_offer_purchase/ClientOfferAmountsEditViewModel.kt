/*
 * Holds the editable product amounts seeded from the arguments and checks them against each
 * product's minimum in its currency. The fragment feeds in edits, focus changes and keyboard
 * closes. Amounts below the minimum are raised to it on focus loss or edit finish, while apply
 * only reports the first failure. Apply then closes with the list or, when the arguments allow,
 * posts a warning first; onUpdateConfirm closes with the current list. Analytics are sent on
 * showing, amount clicks, investing and each delete step.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class ClientOfferAmountsEditViewModel(
    private val args: ClientOfferAmountsEditArgs,
    private val analytics: ClientOfferAnalytics = KoinJavaComponent.get(ClientOfferAnalytics::class.java, null),
) : BaseViewModel<ClientOfferPurchaseEvent>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    private val _viewState = NotNullMutableLiveData(ClientOfferPurchaseViewState(
        clientOffer = args.clientOffer,
        products = args.products.map { AmountedProduct(ads = it.first, money = it.second) }
    ))
    /**
     * Emits only when the new state differs from the previous one by equals, so unchanged copies
     * don't trigger a redraw.
     */
    val viewState: LiveData<ClientOfferPurchaseViewState> = _viewState.distinctUntilChanged()
    /**
     * Reading or assigning state goes through _viewState's value.
     */
    private var state by _viewState.delegate()

    init {
        analytics.onTotalAmountShow(state.clientOffer.id)
    }

    fun onProductAmountFocusChanged(ads: ShortAdsProduct, hasFocus: Boolean) {
        if (hasFocus) {
            analytics.onProductAmountClick(state.clientOffer.id, ads)
        } else {
            // Leaving a field raises only that product's amount to its minimum and keeps the
            // currency; for example, 3000 with a minimum of 5000 becomes 5000.
            state = state.copy(products = state.products.map {
                if (it.ads == ads) {
                    val minAmount = it.getMinAmount(it.money.currency)
                    it.copy(money = Money(
                        amount = it.money.amount.coerceAtLeast(minAmount.amount),
                        currency = it.money.currency
                    ))
                } else it
            })
        }
    }

    /**
     * Stores the typed amount unchanged and keeps the currency; raising it to the minimum waits
     * for focus loss, edit finish or apply.
     */
    fun onChangeSum(id: ProductId, newValue: Double) {
        val products = state.products.map {
            if (it.ads.identifier == id)
                it.copy(money = Money(newValue, it.money.currency))
            else it
        }
        state = state.copy(products = products)
    }

    fun onApplyClick() {
        analytics.onInvestClick(state.clientOffer.id)
        val products = state.products

        // Stops at the first product below its minimum, so each click shows only one error and
        // nothing closes.
        for (product in products) {
            val minAmount = product.getMinAmount(product.money.currency)
            if (product.money < minAmount) {
                post(ClientOfferPurchaseEvent.ShowSumError(product.ads, minAmount))
                return
            }
        }
        val anyLessThanPlanned = products.any { state.clientOffer.isLessThanPlanned(it.ads.identifier, it.money) }
        // The below-plan warning appears only when the arguments allow it.
        if (args.showAmountWarning && anyLessThanPlanned) {
            post(ClientOfferPurchaseEvent.ShowWarning)
        } else {
            post(ClientOfferPurchaseEvent.Close(products))
        }
    }

    /**
     * Unlike apply, this fixes every low amount in one pass and shows one error for each product
     * it fixes.
     */
    fun onEditFinish() {
        val products = state.products
        state = state.copy(
            products = products.map {
                val minAmount = it.getMinAmount(it.money.currency)
                if (it.money < minAmount) {
                    // The message shows the summed minimum of all products in the same currency
                    showErrorMessage(LL.registration_payment_error_info_2.replace("&minSum&", AlfaFormatter.money(Money(products.filter { product -> product.money.currency == it.money.currency }.sumOf { product -> product.getMinAmount(it.money.currency).amount }, minAmount.currency))))
                    // Example: RUB minimums of 5000 and 3000 with one product at 1000 give a
                    // message showing 8000, and that product becomes 5000.
                    it.copy(money = minAmount)
                } else {
                    it.copy(money = it.money)
                }
            }
        )
    }

    fun onDeleteCollectionItemClick(product: ShortAdsProduct) {
        analytics.onDeleteClick(state.clientOffer.id, product)
    }

    fun onDeleteCollectionItem(product: ShortAdsProduct) {
        analytics.onDeleteConfirm(state.clientOffer.id, product)
        // Removes every product with that identifier; if the list becomes empty, the fragment
        // leaves.
        state = state.deleteProduct(product.identifier)
    }

    fun onCancelDeleteCollectionItem(product: ShortAdsProduct) {
        analytics.onDeleteCancel(state.clientOffer.id, product)
    }

    fun onUpdateConfirm() {
        // Closes with the current amounts without repeating the minimum checks.
        post(ClientOfferPurchaseEvent.Close(state.products))
    }
}
