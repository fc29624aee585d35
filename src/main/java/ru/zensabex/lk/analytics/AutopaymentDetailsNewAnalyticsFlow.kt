/*
 * Turns user actions while setting up a new autopayment into analytics events, each sent as one
 * transport.send call with a fixed event name and, where needed, a map of string parameters. The
 * transport is the only state, shared by all callbacks, and no callback relies on another having
 * run first. Compared with the existing-autopayment flow it reports product choice, card adding
 * from the main form, adding a period and the success screen, and reports nothing for removal, for
 * clicks that open the product or card lists, or for product-list clicks.
 */
package ru.zensabex.lk.analytics

import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport

/**
 * Implements the same callback contract as AutopaymentDetailsCreatedAnalyticsFlow, with event
 * names that use a different prefix.
 */
class AutopaymentDetailsNewAnalyticsFlow(
    private val transport: AnalyticsTransport
) : AutopaymentDetailsAnalyticsFlow {

    /**
     * Unlike the existing-autopayment flow, both counts are sent when the screen opens, as decimal
     * strings.
     */
    override fun onAutopaymentDetailsShown(productsCount: Int, cardsCount: Int) {
        transport.send(
            "af_add_payment_main_scrn",
            mapOf(
                "af_products_count" to productsCount.toString(),
                "af_cards_count" to cardsCount.toString()
            )
        )
    }

    override fun onShowProductsClicked(productsCount: Int) {
        //Not send analytics for this case
    }

    /**
     * The product list is reported when it is shown rather than when it is clicked, since the
     * click callback sends nothing.
     */
    override fun onShowProductsShowed(productsCount: Int) {
        transport.send(
            "af_add_payment_select_product_popup",
            mapOf("af_products_count" to productsCount.toString())
        )
    }

    /**
     * selectedProduct is passed through unchanged as af_product, together with the number of
     * products that were offered.
     */
    override fun onShowProductsPicked(productsCount: Int, selectedProduct: String) {
        transport.send(
            "af_add_payment_select_product_apply_click",
            mapOf(
                "af_products_count" to productsCount.toString(),
                "af_product" to selectedProduct
            )
        )
    }

    /**
     * Sends no parameters, whereas adding a card from the bottom of the card list also sends the
     * card count.
     */
    override fun onAddCardOnCreateClicked() {
        transport.send("af_add_payment_main_new_card_click")
    }

    override fun onShowCardsClicked(cardsCount: Int) {
        //Not send analytics for this case
    }

    override fun onShowCardsShowed(cardsCount: Int) {
        transport.send(
            "af_add_payment_select_card_popup",
            mapOf("af_cards_count" to cardsCount.toString())
        )
    }

    override fun onAddNewCardClickedOnBottom(cardsCount: Int) {
        transport.send(
            "af_add_payment_select_card_new_card_click",
            mapOf("af_cards_count" to cardsCount.toString())
        )
    }

    /**
     * hasChanged becomes "1" or "0" in af_change, the same encoding used by the period and date
     * selections.
     */
    override fun onShowCardsSelected(cardsCount: Int, hasChanged: Boolean) {
        transport.send(
            "af_add_payment_select_card_apply_click",
            mapOf(
                "af_cards_count" to cardsCount.toString(),
                "af_change" to if (hasChanged) "1" else "0"
            )
        )
    }

    override fun onPickPeriodClicked() {
        transport.send("af_add_payment_main_select_period_click")
    }

    override fun onPickPeriodShowed() {
        transport.send("af_add_payment_select_period_popup")
    }

    /**
     * position goes in as af_period_id, so each selection can be matched to the period row it
     * changed.
     */
    override fun onPickPeriodSelected(position: Int, frequency: AutopaymentFrequency, hasChanged: Boolean) {
        transport.send(
            "af_add_payment_select_period_apply_click",
            mapOf(
                "af_period_id" to position.toString(),
                "af_period" to frequency.toAnalyticsStr(),
                "af_change" to if (hasChanged) "1" else "0"
            )
        )
    }

    override fun onPickDatePeriodClicked() {
        transport.send("af_add_payment_main_select_date_click")
    }

    override fun onPickDatePeriodShowed() {
        transport.send("af_add_payment_select_date_popup")
    }

    /**
     * For example, choosing day 1 for period row 0 without a change sends af_date "1",
     * af_period_id "0" and af_change "0".
     */
    override fun onPickPeriodDateSelected(position: Int, frequencyDay: Int, hasChanged: Boolean) {
        transport.send(
            "af_add_payment_select_date_apply_click",
            mapOf(
                "af_date" to frequencyDay.toString(),
                "af_period_id" to position.toString(),
                "af_change" to if (hasChanged) "1" else "0"
            )
        )
    }

    /**
     * Nothing is sent for removal in this flow.
     */
    override fun onDeleteAutopaymentClicked(product: String, sum: Money, period: AutopaymentPeriod) {
        //Not send analytics for this case
    }

    /**
     * Sends no parameters, so the number of periods appears only in the later save and success
     * events.
     */
    override fun onAddPeriodClicked() {
        transport.send("af_add_payment_main_new_period_click")
    }

    /**
     * The i-th entries of af_period and af_date describe the same period, because both joins walk
     * the same list in order; with an empty list both values are empty strings.
     */
    override fun onSaveClicked(product: String, sum: Money, periods: List<AutopaymentPeriod>) {
        transport.send(
            "af_add_payment_main_save_click",
            mapOf(
                "af_product" to product,
                "af_sum" to sum.amount.toString(),
                "af_period" to periods.joinToString(",") { it.frequency.toAnalyticsStr() },
                "af_date" to periods.joinToString(",") { it.frequencyDay.toString() }
            )
        )
    }

    /**
     * Builds the same four parameters as the save event, but takes them from the
     * CreatedAutopayment result: productName, money.amount and autopaymentPeriods.
     */
    override fun onSuccessShowed(autoPay: CreatedAutopayment) {
        transport.send(
            "af_add_payment_success_scrn",
            mapOf(
                "af_product" to autoPay.productName,
                "af_sum" to autoPay.money.amount.toString(),
                "af_period" to autoPay.autopaymentPeriods.joinToString(",") { it.frequency.toAnalyticsStr() },
                "af_date" to autoPay.autopaymentPeriods.joinToString(",") { it.frequencyDay.toString() }
            )
        )
    }
}
