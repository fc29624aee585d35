/*
 * Turns user actions in the product-exchange screens into analytics events sent through the
 * injected transport. Each public method makes one send call with a fixed event name and, for some
 * events, key/value pairs built from product ids, display names or money amounts. The only state
 * is the transport and a constant operation type, so calls are independent and can come in any
 * order. Every money amount goes through the private formatter, so all af_summ values share one
 * string format.
 */
package ru.zensabex.lk.exchange.analytics

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.data.analytics.transport.getAnalyticsId

/**
 * Events leave through transport right away, since this class keeps no queue or buffer of its own.
 */
class ProductExchangeFlow (private val transport: AnalyticsTransport) {

    /**
     * Sent as af_operation_type by both new-product-card events, so they can be grouped with this
     * exchange flow.
     */
    private val operationTypeExchange = "Обмен"

    fun onClientProductExchangeClicked(shortProduct: ShortClientProduct){
        // Pairs go in a fixed order; getAnalyticKeyId adds one more pair built from the product
        // id, and displayName is sent twice, under the content id key and the product name key.
        val params = listOf(
            "af_product_type" to shortProduct.type.getAnalyticsId(),
            "af_product_id" to "${shortProduct.specProductId.id}",
            shortProduct.specProductId.getAnalyticKeyId(),
            "af_content_id" to shortProduct.displayName,
            "af_product_name" to shortProduct.displayName,
        )

        // The spread operator turns the list into the vararg pairs that send takes.
        transport.send("af_cabinet_product_change_click", *params.toTypedArray())
    }

    /**
     * Sends the same payload as the change click, so the two events can be matched per product.
     */
    fun cabinetProductChangeSelectClick(shortProduct: ShortClientProduct) {
        val params = listOf(
            "af_product_type" to shortProduct.type.getAnalyticsId(),
            "af_product_id" to "${shortProduct.specProductId.id}",
            shortProduct.specProductId.getAnalyticKeyId(),
            "af_content_id" to shortProduct.displayName,
            "af_product_name" to shortProduct.displayName,
        )

        transport.send("af_cabinet_product_change_select_click", *params.toTypedArray())
    }

    /**
     * Only the product type is attached here, not the id or the name.
     */
    fun cabinetProductChangeCloseClick(shortProduct: ShortClientProduct) {
        transport.send("af_cabinet_product_change_close_click",
            "af_product_type" to shortProduct.type.getAnalyticsId())
    }

    fun cabinetChangeAdvantagesShow() {
        transport.send("af_cabinet_change_advantages_show")
    }

    /**
     * Describes the destination product, and adds the exchange operation type to the product
     * fields.
     */
    fun newProductcardMainButtonClick(destId: ProductId, destName: String) {
        val params = listOf(
            "af_product_type" to destId.type.getAnalyticsId(),
            "af_product_id" to "${destId.id}",
            destId.getAnalyticKeyId(),
            "af_content_id" to destName,
            "af_product_name" to destName,
            "af_operation_type" to operationTypeExchange
        )
        transport.send("af_newproductcard_mainbutton_click", *params.toTypedArray())
    }

    fun newProductcardCloseClick() {
        transport.send("af_newproductcard_close_click",
            "af_operation_type" to operationTypeExchange)
    }

    fun cabinetChangeConfirmClick(
        fromName: String,
        fromId: ProductId,
        destId: ProductId,
        destName: String,
        summ: Money
    ) {
        // The product type comes from the source product only, while both sides give their id and
        // name.
        val params = listOf(
            "af_product_type" to fromId.type.getAnalyticsId(),
            "af_product_from_id" to "${fromId.id}",
            "af_content_from_id" to fromName,
            "af_product_to_id" to "${destId.id}",
            "af_content_to_id" to destName,
            "af_summ" to toAnalytics(summ)
        )
        transport.send("af_cabinet_change_confirm_click", *params.toTypedArray())

    }

    /**
     * Carries only the formatted sum, with no product fields.
     */
    fun cabinetChangeSummChange(summ: Money) {
        transport.send("af_cabinet_change_summ_change",
            "af_summ" to toAnalytics(summ))
    }

    fun cabinetChangeCloseClick(productId: ProductId) {
        transport.send("af_cabinet_change_close_click",
            "af_product_type" to productId.getAnalyticsId())

    }

    fun cabinetChangeAccountFromShow() {
        transport.send("af_cabinet_change_account_from_show")
    }

    fun cabinetChangeAccountToShow() {
        transport.send("af_cabinet_change_account_to_show")
    }

    /**
     * Same payload as the confirm event, so a confirmation and its success screen can be paired.
     */
    fun cabinetChangeSuccessShow(
        fromName: String,
        fromId: ProductId,
        destId: ProductId,
        destName: String,
        summ: Money
    ) {
        val params = listOf(
            "af_product_type" to fromId.type.getAnalyticsId(),
            "af_product_from_id" to "${fromId.id}",
            "af_content_from_id" to fromName,
            "af_product_to_id" to "${destId.id}",
            "af_content_to_id" to destName,
            "af_summ" to toAnalytics(summ)
        )
        transport.send("af_cabinet_change_success_show", *params.toTypedArray())

    }

    /**
     * These three events take no parameters, only a fixed event name each.
     */
    fun cabinetIisProcessingBottom() {
        transport.send("af_cabinet_iis_processing_scrn")
    }

    fun cabinetIisProcessingOkBottom(){
        transport.send("af_cabinet_iis_processing_ok_click")
    }

    fun cabinetIisProcessingCloseBottom(){
        transport.send("af_cabinet_iis_processing_close_click")
    }


    /**
     * Every af_summ value passes through here, so each event gets the same AlfaFormatter string
     * form of a Money.
     */
    private fun toAnalytics(money: Money) : String{
        return AlfaFormatter.money(money)
    }





}
