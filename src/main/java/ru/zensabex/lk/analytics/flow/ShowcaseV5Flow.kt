/*
 * Translates user actions on the showcase screen into named analytics events and passes each one
 * to AnalyticsTransport. Every public method makes exactly one send call and keeps no state, so
 * calls can arrive in any order. Show methods that take oneSec send a separate "_1sec" event name
 * when it is true. Where a method takes an item count, the count is attached as the af_count
 * parameter. Click methods attach the tapped title as af_product_name. The private extension
 * helpers at the bottom build these key/value pairs.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.data.analytics.transport.AnalyticsTransport

@Suppress("TooManyFunctions")
class ShowcaseV5Flow(
    private val transport: AnalyticsTransport,
) {

    fun onShowcaseShow() {
        transport.send("af_cabinet_showcase_show")
    }

    /**
     * The oneSec flag only changes the event name. This block sends no parameters, unlike the
     * other show events.
     */
    fun onAllProductsShow(oneSec: Boolean) {
        val eventName = if (oneSec) "af_cabinet_showcase_catalog_show_1sec" else "af_cabinet_showcase_catalog_show"
        transport.send(eventName)
    }

    fun onAllProductsClick() {
        transport.send("af_cabinet_showcase_catalog_click")
    }

    /**
     * The count is attached as a decimal string, so count 3 gives af_count = "3".
     */
    fun onTopProductsShow(count: Int, oneSec: Boolean) {
        val eventName = if (oneSec) "af_cabinet_showcase_promo_show_1sec" else "af_cabinet_showcase_promo_show"
        transport.send(eventName, count.toCount())
    }

    /**
     * The zero-based page becomes a one-based event name: page 0 sends
     * af_cabinet_showcase_promo1_show, and page 2 sends promo3_show.
     */
    fun onTopProductsXShow(page: Int, title: String) {
        transport.send("af_cabinet_showcase_promo${page + 1}_show", title.productName())
    }

    fun onTopProductsClick(title: String) {
        transport.send("af_cabinet_showcase_promo_click", title.productName())
    }

    fun onShowcaseOffersShow(count: Int, oneSec: Boolean) {
        val eventName =
            if (oneSec) "af_cabinet_showcase_per_offer_show_1sec" else "af_cabinet_showcase_personal_offer_show"
        transport.send(eventName, count.toCount())
    }

    fun onShowcaseOffersClick(title: String) {
        transport.send("af_cabinet_showcase_personal_offer_click", title.productName())
    }

    fun onInvestIdeaShow(count: Int, oneSec: Boolean) {
        val eventName = if (oneSec) "af_cabinet_showcase_idea_show_1sec" else "af_cabinet_showcase_idea_show"
        transport.send(eventName, count.toCount())
    }

    /**
     * The page number goes into the event name unchanged: page 2 sends
     * af_cabinet_showcase_idea2_show.
     */
    fun onInvestIdeaXShow(page: Int, title: String) {
        transport.send("af_cabinet_showcase_idea${page}_show", title.productName())
    }

    fun onInvestIdeaXClick(title: String) {
        transport.send("af_cabinet_showcase_idea_click", title.productName())
    }

    fun onProductBlockShow(
        type: EnlargedType,
        count: Int,
        newProductsType: Boolean,
        oneSec: Boolean,
    ) {
        // The branches are checked in order, so newProductsType overrides the type. For example, a
        // type with isPif true and newProductsType true sends the "new" event. isPif is checked
        // before isIis, and a type matching neither falls through to the strategies events.
        val eventName = when {
            newProductsType && oneSec -> "af_cabinet_showcase_new_show_1sec"
            newProductsType -> "af_cabinet_showcase_new_show"
            type.isPif && oneSec -> "af_cabinet_showcase_funds_show_1sec"
            type.isPif -> "af_cabinet_showcase_funds_show"
            type.isIis && oneSec -> "af_cabinet_showcase_iis_show_1sec"
            type.isIis -> "af_cabinet_showcase_iis_show"
            oneSec -> "af_cabinet_showcase_strategies_show_1sec"
            else -> "af_cabinet_showcase_strategies_show"
        }
        transport.send(eventName, count.toCount())
    }

    fun onProductsBlockAllClick(type: EnlargedType) {
        // This method has no newProductsType flag, so a "new" block tap is reported under its
        // type: funds, iis, or strategies as the fallback.
        val eventName = when {
            type.isPif -> "af_cabinet_showcase_funds_all_tap"
            type.isIis -> "af_cabinet_showcase_iis_all_tap"
            else -> "af_cabinet_showcase_strategies_all_tap"
        }
        transport.send(eventName)
    }

    fun onProductsBlockClick(title: String, type: EnlargedType, newProductsType: Boolean) {
        val eventName = when {
            newProductsType -> "af_cabinet_showcase_new_click"
            type.isPif -> "af_cabinet_showcase_funds_click"
            type.isIis -> "af_cabinet_showcase_iis_click"
            else -> "af_cabinet_showcase_strategies_click"
        }
        transport.send(eventName, title.productName())
    }

    fun onDfaShow(count: Int, oneSec: Boolean) {
        val eventName = if (oneSec) "af_cabinet_showcase_cfa_show_1sec" else "af_cabinet_showcase_cfa_show"
        transport.send(eventName, count.toCount())
    }

    fun onDfaClick(title: String) {
        transport.send("af_cabinet_showcase_cfa_click", title.productName())
    }

    fun onDfaInfoClick() {
        transport.send("af_cabinet_showcase_cfa_more_click")
    }

    fun onDfaAllClick() {
        transport.send("af_cabinet_showcase_cfa_all_click")
    }

    fun onDfaDetailsShow(count: Int) {
        transport.send("af_cabinet_showcase_cfa_scrn", count.toCount())
    }

    fun onDfaDetailsClick(title: String) {
        transport.send("af_cabinet_showcase_cfa_prod_click", title.productName())
    }

    fun onDfaDetailsInfoClick() {
        transport.send("af_cabinet_showcase_cfa_all_click")
    }

    fun onIpoShow(oneSec: Boolean) {
        val eventName = if (oneSec) "af_cabinet_showcase_ipo_show_1sec" else "af_cabinet_showcase_ipo_show"
        transport.send(eventName)
    }

    /**
     * Like onInvestIdeaXShow, the position goes into the event name unchanged: pos 1 sends
     * af_cabinet_showcase_ipo1_show.
     */
    fun onIpoXShow(pos: Int, title: String) {
        transport.send("af_cabinet_showcase_ipo${pos}_show", title.productName())
    }

    fun onIpoClick(title: String) {
        transport.send("af_cabinet_showcase_ipo_click", title.productName())
    }

    fun onCollectionBlockShow(count: Int, oneSec: Boolean) {
        val eventName =
            if (oneSec) "af_cabinet_showcase_selection_show_1sec" else "af_cabinet_showcase_selection_show"
        transport.send(eventName, count.toCount())
    }

    fun onCollectionXShow(page: Int, title: String) {
        // The same +1 shift as onTopProductsXShow applies: page 0 sends
        // af_cabinet_showcase_selection1_show.
        transport.send("af_cabinet_showcase_selection${page + 1}_show", title.productName())
    }

    fun onCollectionClick(title: String) {
        transport.send("af_cabinet_showcase_selection_click", title.productName())
    }

    /**
     * These consultant events use the af_showcase_ prefix without "cabinet", unlike the personal
     * consultant events below.
     */
    fun onConsultantBlockShow(oneSec: Boolean) {
        val eventName = if (oneSec) "af_showcase_consultant_show_1sec" else "af_showcase_consultant_show"
        transport.send(eventName)
    }

    fun onConsultantBlockClick() {
        transport.send("af_showcase_consultant_tap")
    }

    fun onPersonalConsultantShow(oneSec: Boolean) {
        val eventName =
            if (oneSec) "af_cabinet_showcase_consultant_show_1sec" else "af_cabinet_showcase_consultant_show"
        transport.send(eventName)
    }

    fun onPersonalConsultantClick() {
        transport.send("af_cabinet_showcase_consultant_tap")
    }

    fun onShowcaseBenefitsShow(count: Int, oneSec: Boolean) {
        val eventName = if (oneSec) "af_showcase_partners_show_1sec" else "af_showcase_partners_show"
        transport.send(eventName, count.toCount())
    }

    fun onShowcaseBenefitsClick(title: String) {
        transport.send("af_showcase_partners_click", title.productName())
    }

    /**
     * Both event names carry two parameters. For example, count 4 with qual false sends af_count =
     * "4" and af_qual = "false".
     */
    fun onQualBlockShowcaseShow(count: Int, qual: Boolean, oneSec: Boolean) {
        val eventName =
            if (oneSec) "af_cabinet_showcase_qNq_show_1sec" else "af_cabinet_showcase_qualNONqual_show"
        transport.send(eventName, count.toCount(), qual.toQual())
    }

    fun onQualBlockShowcaseClicked(title: String, qual: Boolean) {
        transport.send("af_cabinet_showcase_qualNONqual_click", title.productName(), qual.toQual())
    }

    fun onHaveSeenShow(count: Int, oneSec: Boolean) {
        val eventName = if (oneSec) "af_cabinet_showcase_watched_show_1sec" else "af_cabinet_showcase_watched_show"
        transport.send(eventName, count.toCount())
    }

    fun onHaveSeenClicked(title: String) {
        transport.send("af_cabinet_showcase_watched_click", title.productName())
    }

    /**
     * These helpers build the parameter pairs passed to transport.send. Count and qual are
     * converted with toString; the title is passed as given.
     */
    private fun Int.toCount(): Pair<String, String> = "af_count" to toString()

    private fun Boolean.toQual(): Pair<String, String> = "af_qual" to this.toString()

    private fun String.productName() = "af_product_name" to this
}
