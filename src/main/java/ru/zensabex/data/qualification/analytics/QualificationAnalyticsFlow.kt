package ru.zensabex.data.qualification.analytics

import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

/**
 * Also implements SecureActionAnalytics, so the shared SMS confirmation screen reports its events
 * here under af_qualify_sms_ names.
 */
class QualificationAnalyticsFlow(private val transport: AnalyticsTransport) : SecureActionAnalytics {
    //Ошибочная загрузка документов
    fun onDocsErrorShowed() {
        transport.send("af_qualify_err_attch_scrn")
    }

    //Ошибочная загрузка документов - да
    fun onDocsErrorPositiveClicked() {
        transport.send("af_qualify_err_attch_attch_click")
    }

    //Ошибочная загрузка документов - нет
    fun onDocsErrorNegativeClicked() {
        transport.send("af_qualify_err_attch_close_click")
    }

    //Информация о квалификации
    fun onAboutScreenShowed() {
        transport.send("af_qualify_about_scrn")
    }

    //Информация о квалификации - нажатие - Что нужходимо
    fun onAboutRequirementsClicked() {
        transport.send("af_qualify_about_req_click")
    }

    //Информация о квалификации - нажатие - Начать
    fun onAboutStartClicked() {
        transport.send("af_qualify_about_start_click")
    }

    //Информация о квалификации - нажатие - Отмена
    fun onAboutCancelClicked() {
        transport.send("af_qualify_about_cancel_click")
    }

    //Персональная информация
    fun onPersonalShowed() {
        transport.send("af_qualify_form_scrn")
    }

    //Персональная информация - нажатие - Изменить данные
    fun onPersonalChangeDataClicked() {
        transport.send("af_qualify_form_change_click")
    }

    //Персональная информация - нажатие - Продолжить
    fun onPersonalNextClicked() {
        transport.send("af_qualify_form_next_click")
    }

    //Регистрация трудоустройства
    fun onRegistrationShowed() {
        transport.send("af_qualify_claim_scrn")
    }

    //Регистрация трудоустройства - нажатие - Прикрепить
    fun onRegistrationAttachClicked() {
        transport.send("af_qualify_claim_attch_click")
    }

    //Регистрация трудоустройства - нажатие - Продолжить
    fun onRegistrationSmsClicked() {
        transport.send("af_qualify_claim_sms_click")
    }

    /**
     * Document chooser events use the af_qualify_scan_ prefix, although these methods belong to
     * the registration step.
     */
    fun onRegistrationFilesChooserShowed() {
        transport.send("af_qualify_scan_scrn")
    }

    fun onRegistrationChooseCameraClicked() {
        transport.send("af_qualify_scan_scan_click")
    }

    fun onRegistrationChooseGalleryClicked() {
        transport.send("af_qualify_scan_gallery_click")
    }

    fun onRegistrationChooseClosed() {
        transport.send("af_qualify_scan_close_click")
    }

    fun onRegistrationFileLoaded() {
        // Sent after a file loads rather than on a tap, hence the _bg suffix used for events
        // without user action.
        transport.send("af_qualify_scan_loaded_bg")
    }

    /**
     * Attach-more and remove taps stay under af_qualify_claim_, the registration screen prefix.
     */
    fun onRegistrationAttachMoreClicked() {
        transport.send("af_qualify_claim_attch_more_click")
    }

    fun onRegistrationRemoveFileClicked() {
        transport.send("af_qualify_claim_remove_click")
    }

    //Подтверждение кода из СМС
    override fun onSecureActionShowed() {
        transport.send("af_qualify_sms_scrn")
    }

    //Подтверждение кода из СМС - нажатие - Отправлено однократное сообщение
    override fun onSecureActionDisclaimerClicked() {
        transport.send("af_qualify_sms_info_click")
    }

    //Подтверждение кода из СМС - нажатие - Получить еще раз
    override fun onSecureActionResendCode() {
        transport.send("af_qualify_sms_resend_click")
    }

    //Подтверждение кода из СМС - нажатие - Подтвердить
    override fun onInvokeSecureAction() {
        transport.send("af_qualify_sms_sign_click")
    }

    //Подтверждение кода из СМС - Ошибка обратной связи
    override fun onSecureActionError() {
        // Outcome event, not a tap, so it ends in _bg like the success event below.
        transport.send("af_qualify_sms_error_bg")
    }

    //Подтверждение кода из СМС - Успешное отправление
    override fun onSecureActionCodeWasSent() {
        transport.send("af_qualify_sms_correct_bg")
    }

    /**
     * Sends no product id, unlike the per-product events below.
     */
    fun onQualBlockShowcaseShow() {
        transport.send("af_qualProd_noqualClien_show")
    }

    /**
     * Carries the showcase title as af_product_name instead of an id, and the event name is under
     * af_cabinet_, not af_qualProd_.
     */
    fun onQualBlockShowcaseClicked(title : String) {
        transport.send("af_cabinet_showcase_watched_click", "af_product_name" to title)
    }

    //Запрос доступа к продукту - нажатие на баннер
    fun onQualInfoClick(id: ProductId) {
        // Every per-product event here attaches af_product_id through productId.
        transport.send("af_qualProd_noqualClien_banner_tap", productId(id))
    }

    //Запрос доступа к продукту - начать инвестировать
    fun onQualInfoButtonClick(id: ProductId) {
        transport.send("af_qualProd_noqualClien_invest_tap", productId(id))
    }

    //Запрос доступа к продукту - показ экрана
    fun onQualProductShow(id: ProductId) {
        transport.send("af_qualProd_noqualClien_scrn", productId(id))
    }

    //Запрос доступа к продукту - нажатие - Инвистировать
    fun onQualInfoInvest(id: ProductId) {
        // Reports under the cabinet-wide purchase-start event name, still tagged with
        // af_product_id.
        transport.send("af_cabinet_content_purchase_start", productId(id))
    }

    //Запрос доступа к продукту - информация о квалифицированном инвесторе - просмотр
    fun onQualInfoDetailShow(id: ProductId) {
        transport.send("af_qualProd_noqualClien_what_scrn", productId(id))
    }

    //Запрос доступа к продукту - нажатие - Узать свой статус
    fun onQualGetStatusClick(id: ProductId) {
        transport.send("af_qualProd_noqualClien_myself_tab", productId(id))
    }

    //Запрос доступа к продукту - нажатие - Квалифицированному инвестору (30 вариант)
    fun onQualConsultantClick(id: ProductId) {
        // This and onQualConsultantClick2 differ only in the event name, call1 versus call2.
        transport.send("af_qualProd_noqualClien_call1_tab", productId(id))
    }

    //Запрос доступа к продукту - нажатие - Квалифицированному инвестору (60 вариант)
    fun onQualConsultantClick2(id: ProductId) {
        transport.send("af_qualProd_noqualClien_call2_tab", productId(id))
    }

    //Запрос доступа к продукту - финальный экран квалификации - просмотр
    fun onQualFinalConsultantShow(id: ProductId) {
        transport.send("af_qualProd_noqualClien_success_scrn", productId(id))
    }

    //Запрос доступа к продукту - нажатие - Часто задаваемые вопросы
    fun onFaqClick(id: ProductId) {
        transport.send("af_qualProd_noqualClien_faq_tab", productId(id))
    }

    //Запрос доступа к продукту - часто задаваемые вопросы - просмотр
    fun onQualFawShow(id: ProductId) {
        transport.send("af_qualProd_noqualClien_faq_scrn", productId(id))
    }

    //Процесс квалификации завершен
    fun onOperationSuccessDisclaimerClicked() {
        transport.send("af_qualify_processing_info_click")
    }

    //Процесс квалификации завершен - нажатие - Ок
    fun onOperationSuccessDone() {
        transport.send("af_qualify_processing_done_click")
    }

    //Процесс квалификации завершен - просмотр
    fun onOperationSuccessShowed() {
        transport.send("af_qualify_processing_scrn")
    }

    /**
     * A null id and a null inner id both give an empty string, so af_product_id is always sent and
     * never omitted.
     */
    private fun productId(id: ProductId?) =
        ("af_product_id" to id?.id?.toString().orEmpty())
}
