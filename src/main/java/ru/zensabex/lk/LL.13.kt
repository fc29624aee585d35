package ru.zensabex.lk

// Private string constants used for user-facing texts (titles, descriptions, buttons and templates).
object LL {
    private var settings_scope_operation_not_available_content =
        "Часть приложения заблокирована. Свяжитесь с поддержкой чтобы узнать подробнее."

    private var investideas_title = "Актуальные инвестидеи 🔥"

    private var abaccount_loading_fail_title = "Не удалось загрузить счета"

    private var abaccount_loading_fail_text = "Нажмите для повторной попытки получить счета"

    private var ab_account_no_webview_title = "Не удалось подключить счета Альфа-Банка"

    private var ab_account_no_webview_content =
        "У вас ещё нет дебетовых счетов в\u00A0Альфа-Банке. Откройте счет в приложении или отделениях банка и попробуйте еще раз."

    private var calendar_payment = "Календарь"

    private var calendar_payment_blocked =
        "Купоны и дивиденды по заблокированным ценным бумагам копятся на счетах Национального расчетного депозитария (НРД) в международном депозитарии Euroclear.\nВоспользоваться ими вы сможете после снятия ограничений Евросоюза в отношении НРД."

    private var share_income_accure_hint_text =
        "Мы произвели расчет дохода по паям. Осуществим выплату не позднее 30 рабочих дней, начиная с 5 рабочего дня следующего месяца."

    private var share_income_accure_hint_title = "Ожидается к выплате"

    private var share_income_panned_accure_hint_text =
        "Произведем расчет размера дохода 31\u00A0марта 2022 года. Размер дохода определяется, как сумма всех полученных в\u00A0состав имущества фонда дивидендов и\u00A0купонных доходов по ценным бумагам, входящих в состав фонда."

    private var share_income_panned_accure_hint_title = "Расчет размера дохода по ОПИФ"

    private var showcase_detail_consult_title = "Заявка отправлена"

    private var showcase_detail_consult_text = "Ожидайте звонка, с вами свяжется консультант"

    /**
     * Stored as text, so it must be parsed before use as a number.
     */
    private var autopayment_default_sum = "1500"

    private var showcase_product_risk_profile_title = "Нужен риск-профиль"

    /**
     * clientRiskProfileName is a bare word with no delimiters, so it is replaced only on an exact
     * match of that spelling.
     */
    private var showcase_product_risk_profile_text =
        "Продукт доступен инвесторам с риск-профилем: clientRiskProfileName"

    private var showcase_product_risk_profile_button = "Получить"

    private var showcase_risk_profile_sheet_title = "Нужен риск-профиль"

    private var showcase_risk_profile_sheet_text =
        "Для инвестирования в продукт необходимо пройти инвестиционное профилирование.\nВы можете заказать обратный звонок у инвестиционного консультанта"

    private var sheet_no_rp_title = "Нужен инвестиционный профиль"

    private var sheet_no_rp_text =
        "Инвестиционный профиль определяет ваши инвестиционные цели на\u00A0определенный период времени и\u00A0уровень допустимого риска, который вы\u00A0способны нести в\u00A0этот период времени."

    private var sheet_no_rp_button = "Получить профиль"

    private var sheet_with_rp_button = "Сменить профиль"

    /**
     * Same bare clientRiskProfileName token as in the showcase risk-profile text.
     */
    private var sheet_with_rp_text =
        "Для инвестирования в продукт необходим clientRiskProfileName риск-профиль."

    /**
     * The bare token here is riskProfileName, which differs from clientRiskProfileName.
     */
    private var sheet_with_rp_title = "Ваш инвестиционный профиль riskProfileName"

    private var showcase_detail_risk_profile_final_title = "Заявка отправлена"

    private var showcase_idu_final_title = "Заявка принята"

    private var showcase_idu_final_description = "С вами свяжется консультант в течение 30 минут"

    private var showcase_detail_risk_profile_final_description =
        "Ожидайте звонка, с вами свяжется консультант"

    private var reg_esia_offer_title = "Заполните анкету"

    private var reg_esia_offer_text =
        "Необходимо, чтобы оформить вашу первую инвестицию. Заполните быстро:"

    private var reg_esia_offer_esia = "Заполнить через Госуслуги"

    private var reg_esia_offer_manual = "Заполнить вручную"

    /**
     * trimIndent drops the blank first and last lines and the 12-space common indent, so this
     * yields "%managerName%\nТел.: %phone%\ntg: %telegram%". Each %...% token is matched
     * literally, percent signs included.
     */
    private var template_manager_contacts_with_telegram =
        """
            %managerName%
            Тел.: %phone%
            tg: %telegram%
    """.trimIndent()

    /**
     * Same layout as the telegram variant without the tg line. It has no %telegram% token, so a
     * value for it has nowhere to go.
     */
    private var template_manager_contacts_without_telegram =
        """
            %managerName%
            Тел.: %phone%
    """.trimIndent()

    /**
     * The <b> tags are HTML markup. They render as bold only through an HTML-aware text path and
     * otherwise show literally.
     */
    private var iis_strategy_yield = "<b>+13%</b> налоговый вычет по ИИС"

    private var combo_strategy_yield = "<b>+13%</b> при оформлении на ИИС"

    private var risk_profile_bottom_sheet_desc =
        "Инвестиционный профиль определяет Ваши инвестиционные цели на\u00A0определенный период времени и\u00A0уровень допустимого риска, который Вы\u00A0способны нести в\u00A0этот период времени."

    private var risk_profile_bottom_sheet_title = "Определите инвестиционный профиль"

    private var risk_profile_multi =
        "Можно выбрать несколько ответов на вопрос анкеты"

    private var risk_profile_one =
        "Дайте однозначный ответ на вопрос анкеты"

    private var risk_profile_title = "Определение инвест. профиля"

    private var risk_profile_purchase_success_title =
        "Инвестиционный профиль подходит"

    /**
     * This placeholder uses a {strategy.mobileName} brace form, unlike the %...% and bare-word
     * tokens elsewhere in this object.
     */
    private var risk_profile_purchase_success_text =
        "Для инвестирования в «{strategy.mobileName}»."
}
