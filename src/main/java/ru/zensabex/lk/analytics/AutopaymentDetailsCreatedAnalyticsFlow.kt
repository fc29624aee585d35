/*
 * Turns user actions on the screen for an existing autopayment into analytics events, each sent as
 * one transport.send call with a fixed event name and, where needed, a map of string parameters.
 * The transport is the only state and is shared by every callback. Each callback sends once per
 * call and depends on no other, so call order does not matter. Product picking, card adding from
 * the create form, adding a period and the success screen report nothing here, while removal and
 * saving do.
 */
package ru.zensabex.lk.analytics

import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport

/**
 * Implements the same callback contract as AutopaymentDetailsNewAnalyticsFlow, so either one can
 * be supplied to the screen; only the event names and the set of callbacks that report differ.
 */
class AutopaymentDetailsCreatedAnalyticsFlow(
    private val transport: AnalyticsTransport
) : AutopaymentDetailsAnalyticsFlow {

    /**
     * Only the event name is sent; productsCount and cardsCount are accepted but not put into the
     * event.
     */
    override fun onAutopaymentDetailsShown(productsCount: Int, cardsCount: Int) {
        transport.send("af_ap_main_scrn")
    }

    override fun onShowProductsClicked(productsCount: Int) {
        //Not send analytics for this case
    }

    override fun onShowProductsShowed(productsCount: Int) {
        //Not send analytics for this case
    }

    override fun onShowProductsPicked(productsCount: Int, selectedProduct: String) {
        //Not send analytics for this case
    }

    override fun onAddCardOnCreateClicked() {
        //Not send analytics for this case
    }

    /**
     * Counts and numbers go into the map as decimal strings, because every parameter value sent to
     * the transport is a String.
     */
    override fun onShowCardsClicked(cardsCount: Int) {
        transport.send(
            "af_ap_main_cards_click",
            mapOf("af_cards_count" to cardsCount.toString())
        )
    }

    override fun onShowCardsShowed(cardsCount: Int) {
        transport.send(
            "af_ap_select_card_popup",
            mapOf("af_cards_count" to cardsCount.toString())
        )
    }

    override fun onAddNewCardClickedOnBottom(cardsCount: Int) {
        transport.send(
            "af_ap_select_card_new_card_click",
            mapOf("af_cards_count" to cardsCount.toString())
        )
    }

    /**
     * The hasChanged flag is encoded as "1" or "0", so a user who reselects the card they already
     * had produces af_change "0".
     */
    override fun onShowCardsSelected(cardsCount: Int, hasChanged: Boolean) {
        transport.send(
            "af_ap_select_card_apply_click",
            mapOf(
                "af_cards_count" to cardsCount.toString(),
                "af_change" to if (hasChanged) "1" else "0"
            )
        )
    }

    override fun onPickPeriodClicked() {
        transport.send("af_ap_main_select_period_click")
    }

    override fun onPickPeriodShowed() {
        transport.send("af_ap_select_period_popup")
    }

    /**
     * position is sent as af_period_id next to the frequency's analytics string, so the event
     * tells which period row of several was edited.
     */
    override fun onPickPeriodSelected(position: Int, frequency: AutopaymentFrequency, hasChanged: Boolean) {
        transport.send(
            "af_ap_select_period_apply_click",
            mapOf(
                "af_period_id" to position.toString(),
                "af_period" to frequency.toAnalyticsStr(),
                "af_change" to if (hasChanged) "1" else "0"
            )
        )
    }

    override fun onPickDatePeriodClicked() {
        transport.send("af_ap_main_select_date_click")
    }

    override fun onPickDatePeriodShowed() {
        transport.send("af_ap_select_date_popup")
    }

    /**
     * frequencyDay is sent as plain digits; for example, day 15 of period row 1 with a change
     * gives af_date "15", af_period_id "1" and af_change "1".
     */
    override fun onPickPeriodDateSelected(position: Int, frequencyDay: Int, hasChanged: Boolean) {
        transport.send(
            "af_ap_select_date_apply_click",
            mapOf(
                "af_date" to frequencyDay.toString(),
                "af_period_id" to position.toString(),
                "af_change" to if (hasChanged) "1" else "0"
            )
        )
    }

    /**
     * Takes a single period, not a list, so af_date and af_period each carry exactly one value;
     * the sum is sent as the toString of Money.amount with no currency.
     */
    override fun onDeleteAutopaymentClicked(product: String, sum: Money, period: AutopaymentPeriod) {
        transport.send(
            "af_ap_main_remove_click",
            mapOf(
                "af_product" to product,
                "af_sum" to sum.amount.toString(),
                "af_date" to period.frequencyDay.toString(),
                "af_period" to period.frequency.toAnalyticsStr()
            )
        )
    }

    override fun onAddPeriodClicked() {
        //Not send analytics for this case
    }

    /**
     * The two joins walk the same list in the same order, so the i-th comma-separated entries of
     * af_period and af_date belong to the same period; for example, two periods on days 5 and 20
     * give af_date "5,20". An empty list yields empty strings for both.
     */
    override fun onSaveClicked(product: String, sum: Money, periods: List<AutopaymentPeriod>) {
        transport.send(
            "af_ap_main_save_click",
            mapOf(
                "af_product" to product,
                "af_sum" to sum.amount.toString(),
                "af_period" to periods.joinToString(",") { it.frequency.toAnalyticsStr() },
                "af_date" to periods.joinToString(",") { it.frequencyDay.toString() }
            )
        )
    }

    override fun onSuccessShowed(autoPay: CreatedAutopayment) {
        //Not send analytics for this case
    }
}
