/*
 * Records analytics events for the product sale flow and sends each one through the injected
 * transport. Most events carry the parameters of one immutable state snapshot. The step methods
 * replace that snapshot with copies as the user moves on: step one start creates it, step one end
 * adds amount and currency, step two adds the bank, and productSellOk sends a summary and resets
 * it. The productName arguments are only compared with the stored name, and a mismatch logs a
 * warning without blocking the event. The IIS, reason and AB-connect events build their own
 * parameters and leave the state untouched.
 */
package ru.zensabex.lk.sell_product.analytics

import ru.zensabex.core.domain.payment.Currency
import android.util.Log
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.lk.sell_product.domain.model.SaleReasonOld

/**
 * Аналитика флоу продажи продукта
 */
class ProductSaleFlow(private val transport: AnalyticsTransport) : SecureActionAnalytics {

    /**
     * Current snapshot of the flow. It is replaced with copies rather than changed in place, so
     * each send sees one consistent set of values.
     */
    private var state: ProductSaleAnalyticsState

    init {
        this.state = ProductSaleAnalyticsState()
    }

    /**
     * Stores the amount, currency and full-sum flag and clears bankName, so a bank chosen earlier
     * is dropped if step one ends again. productName is checked but not written, so the name set
     * at step one start stays.
     */
    private fun updateStateWithAmount(
        productName: String,
        amount: Double,
        isFullSum: Boolean,
        currency: Currency
    ) {
        if (state.productName != productName) {
            Log.w(
                "ProductSaleFlow",
                "state.productName:= ${state.productName}, productName:=$productName"
            )
        }
        state =
            state.copy(amount = amount, currency = currency, isFullSum = isFullSum, bankName = null)
    }

    /**
     * Unlike the amount update, this overwrites productName with the given one after logging any
     * mismatch, and it also sets the chosen bank.
     */
    private fun updateState(productName: String, bankName: String) {
        if (state.productName != productName) {
            Log.w(
                "ProductSaleFlow",
                "state.productName:= ${state.productName}, productName:=$productName"
            )
        }
        state = state.copy(productName = productName, bankName = bankName)
    }

    /**
     * Only logs a warning; the event that follows is sent with the stored state either way.
     */
    private fun checkState(productName: String) {
        if (state.productName != productName) {
            Log.w(
                "ProductSaleFlow",
                "state.productName:= ${state.productName}, productName:=$productName"
            )
        }
    }

    /**
     * Показана информация о вычете при продаже ИИС
     */
    fun productSellIisOpened(productInfo: ShortClientProduct, days: Int){
        // Sends the product's own data rather than the state. displayName is used for both the
        // content id and the product name, and the days count is sent as text.
        transport.send(
            event = "af_product_sell_iis_vychet_info",
            params = *arrayOf(
                "af_content_id" to productInfo.displayName,
                "af_product_name" to productInfo.displayName,
                "af_product_type" to productInfo.productId.type.getAnalyticsId(),
                "af_days" to days.toString()
            )
        )
    }

    /**
     * пользователь согласен продолжить продажу ИИС
     */
    fun onContinueSellIisClicked() {
        transport.send(event = "af_product_sell_iis_vychet_info_accept")
    }

    /**
     * пользователь отказался продавать ИИС
     */
    fun onDenySellIisClicked() {
        transport.send(event = "af_product_sell_iis_vychet_info_return")
    }

    /**
     * Начало флоу продажи
     */
    fun productSellStepOneStart(productName: String, type: ProductType) {
        // Starts a fresh snapshot, discarding the amount, bank and AB flag left by an earlier run.
        state = ProductSaleAnalyticsState(productName = productName, type = type)
        transport.send(
            event = "af_product_sell_step1",
            params = state.toParams()
        )
    }

    /**
     * Шаг 1 - выбор количества продаваемого.
     * Отправляют событие окончания шага
     */
    fun productSellStepOneEnd(
        productName: String,
        amount: Double,
        currency: Currency,
        isFullSum: Boolean
    ) {
        updateStateWithAmount(
            productName = productName,
            amount = amount,
            isFullSum = isFullSum,
            currency = currency
        )

        transport.send(
            event = "af_product_sell_step1_end",
            params = state.toParams()
        )
    }

    /**
     * Шаг 2 - выбор существующего счета выплаты
     */
    fun productSellStepTwo(productInfo: ShortClientProduct, bankName: String) {
        updateState(productName = productInfo.displayName, bankName = bankName)
        transport.send(
            event = "af_product_sell_step2_bank",
            params = state.toParams()
        )
    }

    /**
     * Makes the same state update as productSellStepTwo and differs only in the event name. The
     * requisite adapter uses it for an entered account, while productSellStepTwo handles a saved
     * requisite.
     */
    fun productSellStepTwoAccount(productInfo: ShortClientProduct, bankName: String) {
        updateState(productName = productInfo.displayName, bankName = bankName)
        transport.send(
            event = "af_product_sell_step2_account",
            params = state.toParams()
        )
    }

    /**
     * Нажатие на "Сменить счет выплаты."
     */
    fun productSellStepThreeStart(productName: String) {
        checkState(productName = productName)
        transport.send(
            event = "af_product_sell_step3_change",
            params = state.toParams()
        )
    }

    /**
     * Закрыли окно счетов выплаты
     */
    fun productSellStepThreeEnd(productName: String) {

        checkState(productName = productName)
        transport.send(
            event = "af_product_sell_step3_end",
            params = state.toParams()
        )
    }

    /**
     * Called through SecureActionAnalytics when the secure action fails; sends whatever state the
     * earlier steps left.
     */
    override fun onSecureActionError() {
        transport.send(
            event = "af_product_sell_step4_error",
            params = state.toParams()
        )
    }

    /**
     * Заявка принята
     */
    override fun onInvokeSecureActionSuccess() {
        transport.send(
            event = "af_product_sell_step4_end",
            params = state.toParams()
        )
    }

    /**
     * Событие, посылающее все основные данные заявки
     * В этом событии необходимо указать счет выплаты
     */
    fun productSellOk(productName: String) {
        checkState(productName = productName)

        // Copies the state parameters so the extra keys can be added without touching the
        // snapshot.
        val map = state.toParams().toMutableMap()
        // Within this class, accountAb becomes true only through onAbSelected; otherwise the
        // payout account is reported as manual.
        map["account"] = if (state.accountAb) {
            "ab"
        } else {
            "manual"
        }
        map["type"] = "sell"
        transport.send(
            event = "af_product_sell_ok",
            params = map
        )
        // Resets the state after the summary, so later events sent without a new step one start
        // carry a fresh default snapshot.
        state = ProductSaleAnalyticsState()
    }

    // Events in select bank flow

    fun productSellFioSelected() {
        // The select-bank events below send the current snapshot unchanged; only the bank name
        // event updates it.
        transport.send(
            event = "af_product_sell_step2_1_cy_name",
            params = state.toParams()
        )
    }

    fun productSellAccountSelected() {
        transport.send(
            event = "af_product_sell_step2_2_cy_account",
            params = state.toParams()
        )
    }

    fun productSellSwiftSelected() {
        transport.send(
            event = "af_product_sell_step2_3_cy_swift",
            params = state.toParams()
        )
    }

    fun productSellBankNameSelected(bankName: String) {
        // Sets the bank directly, without the product name check that the step methods use.
        state = state.copy(bankName = bankName)
        transport.send(
            event = "af_product_sell_step2_4_cy_bank",
            params = state.toParams()
        )
    }

    fun productSellCorrSwiftSelected() {
        transport.send(
            event = "af_product_sell_step2_5_cy_cor_swift",
            params = state.toParams()
        )
    }

    fun productSellCorrBankSelected() {
        transport.send(
            event = "af_product_sell_step2_6_cy_cor_bank",
            params = state.toParams()
        )
    }

    fun productSellCorrAccountSelected() {
        transport.send(
            event = "af_product_sell_step2_7_cy_cor_account",
            params = state.toParams()
        )
    }

    fun onAbConnectClicked() {
        // Sends only a fixed type marker, not the state.
        transport.send(
            event = "af_product_sell_step2_ab_connect",
            params = *arrayOf(
                "type" to "sell"
            )
        )
    }

    fun onAbSelected() {
        // Marks the AB account so that productSellOk reports it as "ab".
        state = state.copy(accountAb = true)
        transport.send(
            event = "af_product_sell_step2_ab_selected",
            params = *arrayOf(
                "type" to "sell"
            )
        )
    }

    /**
     * Records the reason chosen at step zero, built from the AnalyticsProduct rather than the
     * state. A null reason is sent as an empty af_reason string.
     */
    fun afCabinetProductSellReasonClick(product: AnalyticsProduct, saleReason: SaleReasonOld?) {
        val params = mapOf(
            "af_content_id" to product.name,
            "af_product_type" to product.type.getAnalyticsId(),
            "af_reason" to (saleReason?.title ?: "")
        )
        transport.send(
            event = "af_product_sell_step0_reason",
            params = params
        )
    }
}
