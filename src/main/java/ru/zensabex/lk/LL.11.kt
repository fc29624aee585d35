package ru.zensabex.lk

// Holds private string constants for the registration, requisites, payment hints, showcase, suggestions,
// tab bar and tax deduction screens.
object LL {
    private var reg_step_3_address_description_select_value = "\uD83D\uDC4D Отлично! Нажимите «Готово», чтобы завершить регистрацию"
    private var reg_step_3_address_description_info = "Начните вводить, а затем выберите свой адрес регистрации из списка"
    private var reg_step_3_address_description_error = "Ваш адрес не найден. Пожалуйста, укажите его по отдельности"
    private var reg_step_3_address_to_one_line = "Заполнить в одно поле"
    private var reg_step_3_action = "Продолжить"
    private var reg_step_2_scan_banner_title = "Сканировать паспорт"
    private var reg_step_4_action = "Продолжить"
    /**
     * The text quotes the button label "Продолжить", so it should change along with
     * reg_step_4_action. It contains an HTML anchor, so it needs rendering as HTML, not plain
     * text.
     */
    private var reg_step_4_disclaimer = "Нажимая кнопку \"Продолжить\" вы подтверждаете, что  ознакомлены с <a href=\"#\">обязательной информацией</a>"
    private var registration_edo_agreement = "https://storage.example/site-docs-storage/media/mk/docs/agreement_edo.pdf"
    /**
     * &minSum& is a placeholder for the minimum amount. Its ampersand delimiters differ from the
     * %name% style used elsewhere, so substitution for this key must look for & on both sides.
     */
    private var registration_payment_error_info_2 = "Рекомендуем инвестировать не менее &minSum&"
    private var replenish_your_iis = "Вы не можете открыть новый ИИС,но можете пополнить уже открытый:"
    private var requisites_payment_confirmation_title = "Инвестировать в подборку"
    private var requisites_enter_bik_or_bank = "Введите БИК или наименование банка"
    private var requisites_enter_payment_account = "Введите расчетный счет"
    private var requisites_payment_waiting_pay_title = "Ожидаем оплату"
    /**
     * The two-working-day period also appears in hint_payment_completion_text, and the two should
     * stay consistent.
     */
    private var requisites_payment_waiting_pay_text = "Оплатите каждый продукт отдельным переводом в приложении своего банка.\nСрок исполнения до 2 рабочих дней."
    private var repeat_risk_profile_title = "Инвестиционному профилю более 3-х лет"
    private var repeat_risk_profile_text = "Инвестиционный профиль давно не\u00a0обновлялся. Вы можете оставить его без изменений, или пройти инвестиционное профилирование заново, если действующий профиль не\u00a0актуален.\n\nТекущий профиль: «%profile%»"

    // Requisites (RUB)
    private var requisites_payment_recipient_name_rub = "Получатель"
    private var requisites_payment_recipient_account_rub = "Счёт получателя"
    private var requisites_payment_bank_name_rub = "Банк получателя"
    private var requisites_payment_bank_BIC_rub = "БИК"
    private var requisites_payment_bank_account_rub = "Корр. счет"
    private var requisites_payment_bank_KPP_rub = "КПП"
    private var requisites_payment_bank_INN_rub = "ИНН"
    private var requisites_payment_purpose_rub = "Назначение платежа"

    // Requisites (Other)
    private var requisites_payment_recipient_name_other = "Beneficiary"
    private var requisites_payment_recipient_account_other = "Beneficiary’s Account"
    private var requisites_payment_bank_name_other = "Beneficiary Bank"
    private var requisites_payment_bank_address_other = "Beneficiary’s Bank Address"
    private var requisites_payment_correspondent_bank_other = "Intermediary"
    private var requisites_payment_correspondent_bank_swift_other = "Intermediary’s Bank SWIFT"
    private var requisites_payment_correspondent_bank_account_other = "Intermediary's Bank Account"
    private var requisites_payment_purpose_other = "Payment Details"
    private var hint_payment_completion_title = "Завершить оплату"
    private var hint_payment_completion_text = "Если вы уже перевели деньги через приложение своего банка, ожидайте начисления средств в течение 2 рабочих дней."
    private var hint_payment_completion_target_action = "Я совершил перевод"
    private var hint_payment_completion_no_target_action = "Я еще не закончил"
    private var purchase_final_image_requisites = "https://storage.example/lmk/images/WAITING.png"
    private var final_product_requisites_replenish_title = "Ожидаем поступление средств"
    private var showcase_collection_action = "Подробнее"
    private var showcase_detail_collections_message = "Инвестиции в несколько фондов увеличивают потенциальную доходность. А также позволяют лучше сбалансировать портфель по отраслям и типу бумаг."
    /**
     * %news_name% is a placeholder for the collection name, inside «» quotes.
     */
    private var showcase_detail_collections_title = "Инвестируйте в составе подборки «%news_name%»"
    private var showcase_detail_collections_to_all = "Инвестировать в подборку"
    private var showcase_detail_collections_to_single = "Инвестировать в 1 продукт"
    private var showcase_detail_consultation_popup_button = "Хорошо"
    private var showcase_detail_consultation_popup_description = "Ваш инвестиционный консультант свяжется с вами в ближайшее время, чтобы ответить на все вопросы и уточнить детали"
    private var showcase_detail_consultation_popup_title = "Спасибо!"
    private var showcase_detail_qual_manager_final_description = "С вами свяжется консультант в течение 30 минут"
    private var showcase_detail_qual_manager_final_title = "Заявка принята"
    private var suggestions_default_text = "Новые продукты, которые вызовут интерес: "
    private var suggestions_personal_block_title = "Специально для вас"
    private var suggestions_default_block_title = "Эксклюзив"
    private var suggestions_personal_detail_title = "Специально для вас"
    private var suggestions_default_detail_title = "Новые продукты"
    private var suggestions_personal_text = "На основании того, что вы уже покупали, мы подобрали для Вас персональную подборку продуктов, которая может стать Вам интересной"

    /**
     * The %s1%, %s2% and %s3% markers are placeholders, one per holding period, joined by "\n"
     * into separate lines. The periods are contiguous: 365 days or less, 366 to 730, then 731 and
     * more. So a 500-day holding falls on the %s2% line, and any edit to a range must keep them
     * gapless.
     */
    private var sale_commission_hint_text =
        "Скидка – это сумма, которая удерживается у пайщика управляющей компанией единовременно при погашении паев. При наличии скидки стоимость пая, по которой погашаются паи, уменьшается по сравнению с расчетной." +
                "\n%s1% - Владение паями 365 дней и менее" +
                "\n%s2% -  От 366 до 730 календарных дней" +
                "\n%s3% - От 731 календарных дней."
    private var structural_notes_info_title = "Как работают барьеры"
    private var tax_deduction_final_button = "Вернуться"
    private var tab_bar_history = "История"
    private var tab_bar_showcase = "Что купить"
    private var tab_bar_support = "Поддержка"
    private var tab_bar_main = "Портфель"
    private var tab_bar_help = "Чат"
    private var tab_bar_news = "Интересное"
    private var tab_bar_logout = "Выйти"
}
