/*
 * Adapts the requisite-selection callbacks to the sale flow analytics, pairing each callback with
 * the product given at construction. Saved requisites and entered accounts map to the two step-two
 * events, and the AB callbacks are passed straight through.
 */
package ru.zensabex.lk.sell_product.analytics

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.select_requisites.analytics.SelectBankRequisiteAnalytics

class SaleSelectBankRequisiteAnalytics(
    private val productInfo: ShortClientProduct,
    private val productSaleFlow: ProductSaleFlow
) : SelectBankRequisiteAnalytics {

    override fun onSavedRequisiteClick(paymentRequisite: PaymentRequisite) {
        productSaleFlow.productSellStepTwo(productInfo, paymentRequisite.bank.bankName)
    }

    /**
     * personalAcc is not forwarded; only the bank name reaches the event.
     */
    override fun onActionClick(bankRequisite: BankPaymentRequisite, personalAcc: String) {
        productSaleFlow.productSellStepTwoAccount(productInfo, bankRequisite.bankName)
    }

    override fun onAbConnectClicked() {
        productSaleFlow.onAbConnectClicked()
    }

    override fun onAbSelected() {
        productSaleFlow.onAbSelected()
    }
}
