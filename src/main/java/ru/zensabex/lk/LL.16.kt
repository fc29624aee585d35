package ru.zensabex.lk

/** Texts, images and links shown on the referral, fund, promo, requisites and report screens. */
object LL {

    /**
     * Every entry is a var, so any text or link here can be reassigned at runtime, and readers get
     * whatever was assigned last.
     */
    var main_referral_gift_amount = "500 ₽"
    /**
     * The %purchasePeriod.from% token is stored as literal text; nothing in this object
     * substitutes it.
     */
    var interval_fund_purchase_closed = "Покупка откроется %purchasePeriod.from% в 00:00 мск"
    var interval_fund_operations_closed = "Операции доступны с %purchasePeriod.from% в 00:00 мск"
    var main_referral_gift = "https://storage.example/faq/Referal-mini.png"
    var iis_info_pdf = "https://storage.example/pdf/product_presentations/iss3.pdf"
    /**
     * Numbers are kept as Strings like every other entry, so each use has to parse them, and a
     * value such as "300ms" would fail toInt().
     */
    var faq_search_debounce_ms: String = "300"
    var faq_search_min_search_length: String = "3"

    var referral_invited_about_table_title2 = "Вы\u00a0получите"
    var referral_invited_about_table_title1 = "Сумма инвестиций за\u00a0месяц, ₽"
    var referral_product_final_title = "Продукт оформлен"
    var referral_product_final_image = "https://storage.example/images/referral/Success.png"
    var referral_inviter_about_table_title1 = "Сумма инвестиций друга за\u00a0месяц, ₽"
    var referral_inviter_about_table_title2 = "Вы\u00a0получите"
    var referral_inviter_about_title = "Рекомендуйте Вега Инвест"
    /**
     * In-app deeplinks use the ru.zensabex.lk scheme, unlike the https links to images and
     * documents.
     */
    var referral_faq_url = "ru.zensabex.lk://faq?id=4"
    var referral_invited_about_image = "https://storage.example/images/referral/Gift.png"
    var referral_faq_image = "https://storage.example/icons/support-help-circle.png"
    var referral_invited_invest_button_deeplink = "ru.zensabex.lk://showcase"
    var referral_disclaimer = "https://www.investment-company.example/"
    var dfa_showcase_url = ""
    /**
     * The path is already percent-encoded; encoding it again would turn each % into %25 and break
     * the link.
     */
    var abdfa_sign_pdf = "https://storage.example/cfa/%D0%A1%D0%BE%D0%B3%D0%BB%D0%B0%D1%81%D0%B8%D0%B5%20%D0%BD%D0%B0%20%D0%BF%D0%B5%D1%80%D0%B5%D0%B4%D0%B0%D1%87%D1%83%20%D0%B4%D0%B0%D0%BD%D0%BD%D1%8B%D1%85%20%D0%90%D0%91.pdf"
    var requisites_status_current_detail_text = "requisites_status_current_detail_text"
    private var requisites_status_verification_title = "Не удалось зачислить выплаты"
    private var requisites_status_verification_text = "Проверьте реквизиты"
    private var requisites_status_error_title = "Добавьте реквизиты"
    private var requisites_status_error_text = "Выплата по заблокированным активам"
    private var requisites_status_verification_image = "https://storage.example/icons/calendar_24.png"
    private var requisites_status_error_image = "https://storage.example/icons/calendar_24.png"
    private var requisites_status_error_detail_text = "requisites_status_error_detail_text"
    private var requisites_status_processing_detail_text = "requisites_status_processing_detail_text"
    private var requisites_status_verification_detail_text = "requisites_status_verification_detail_text"
    var requisites_main_text = "Ревизиты для выплаты купонов, дивидендов и перевода средств при закрытии продуктов"
    var change_final_image_requisites = "https://cdn.example/lmk/images/WAITING.png"
    var change_final_requisites_title = "Реквизиты изменены"
    var change_final_requisites_text = "Выплаты будут поступать на новые реквизиты после проверки данных. Это может занять до двух рабочих дней."
    var report_ndfl_menu_title = "Справка 2-НДФЛ"
    var report_ndfl_menu_description = "Ежегодные справки о налогах и доходах"
    /**
     * The embedded \n forces a line break before the second sentence.
     */
    var report_ndfl_detail_description = "Выберите за какой год необходима справка. \nОригинал справки будет отправлен Почтой России на\u00a0указанный адрес."
    private var report_ndfl_final_title = "Справка за {year} год заказана"
    private var report_ndfl_final_description = "Справка будет изготовлена и отправлена в течении 3х рабочих дней на адрес: \n"
    var purchase_final_image = "https://cdn.example/lmk/images/WAITING.png"

    var promo_final_star = "https://promo-storage.example/lk-promo/Final-Star.png"
    var promo_final_title = "Поздравляем, вы выполнили все задания!"
    var next_task_image = "https://storage.example/promo/task/question.png"

    var start_promo_finished = "Вы прошли игру"


    var bottom_sheet_after_invest_buttonname1 = "Оформить бесплатно"
    var bottom_sheet_after_invest_buttonname2 = "Понятно"

    var bottom_sheet_after_invite_title1 = "Спасибо ❤"
    var bottom_sheet_after_invite_buttonname1 = "Оформить сейчас"

    var bottom_sheet_after_invite_title2 = "Спасибо ❤"
}
