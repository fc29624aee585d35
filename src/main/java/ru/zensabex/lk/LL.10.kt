package ru.zensabex.lk

// Localized texts for product, investment and registration screens.
class LL {

    /**
     * Every text is a private var, so only code inside LL can read or reassign it; callers
     * elsewhere cannot see these fields.
     */
    companion object {

        private var product_info_sell_text = "Вы можете подать распоряжение на вывод, но в данный момент продажа некоторых продуктов с иностранными активами временно приостановлена.\nМы не рекомендуем сейчас это делать по неторгуемым инструментам."

        private var product_info_sell_title = "Операции временно приостановлены"

        private var product_invest_cant_have_more_iis_text = "Открытие одновременно нескольких стратегий ИИС невозможно законодательно. Пожалуйста, выберите другую стратению для инвестирования."

        private var product_invest_cant_have_more_iis_title = "У вас уже открыт ИИС в УК Пример Инвест"

        private var product_invest_cant_invest_more_iis_text = "Пожалуйста, выберите другую стратегию для инвестирования"

        private var product_invest_cant_invest_more_iis_title = "ИИС можно пополнить только на 1 млн рублей в год"

        private var product_invest_du_iis_transition_text = "Выбранная инвестиционная стратегия уже есть в вашем портфеле. Вы можете пополнить ее без оформления нового договора."

        /**
         * The &mobileName& token sits inside escaped quotes and is replaced as a whole, both
         * ampersands included, or they show up in the text.
         */
        private var product_invest_du_iis_transition_text_full_iis = "Вы можете пополнить выбранную инвестиционную стратегию \"&mobileName&\" без ИИС"

        /**
         * This uses the same &mobileName& token, so one strategy name fills both this title and
         * its text.
         */
        private var product_invest_du_iis_transition_title = "Деньги будут переведены на \"&mobileName&\""

        private var product_invest_du_iis_transition_title_full_iis = "ИИС можно пополнить только на 1 млн рублей в год"

        /**
         * &yield& is followed by a literal %, so the value put in should be a bare number, e.g. 12
         * shows as 12%.
         */
        private var product_invest_register_iis_linked_strategy_text = "У Вас уже открыт ИИС в Пример Инвест, поэтому выбранная инвестиционная стратегия с ожидаемой доходностью &yield&% будет оформлена без открытия ИИС"

        private var product_invest_register_iis_linked_strategy_text_full_iis = "Оформите выбранную инвестиционную стратегию \"&mobileName&\" без ИИС с ожидаемой доходностью &yield&%"

        private var product_invest_register_iis_linked_strategy_title = "Оформление стратегии \"&mobileName&\""

        /**
         * This is word for word the same as the other two full-IIS titles; editing one leaves the
         * others unchanged.
         */
        private var product_invest_register_iis_linked_strategy_title_full_iis = "ИИС можно пополнить только на 1 млн рублей в год"

        private var product_mf_commission_title = "Услуги управления"

        /**
         * The non-breaking space keeps "и" on the same line as the next word when the text wraps.
         */
        private var product_no_buy_text = "Договор уже готов. Внесите деньги и\u00a0начните получать доход"

        private var product_no_buy_title = "Продукт не оплачен"

        private var product_pif_increment_hint = "При внесении средств в фонды взимается комиссия (надбавка). Максимум – до 1,5% за одну операцию. Чем больше сумма внесения средств, тем ниже комиссия."

        private var product_pif_increment_title = "Комиссия за пополнение (надбавка)"

        private var product_pif_sell_hint = "Если средства были инвестированы на короткий срок, при выводе придется уплатить комиссию. Чтобы сэкономить, рекомендуем инвестировать в долгую. В большинстве наших фондов после 2 лет –  0% комиссия на вывод, а некоторых – раньше."

        private var product_pif_sell_title = "Комиссия за вывод (скидка)"

        private var product_rf_commission_title = "Комиссия за досрочное расторжение"

        private var product_sell_warning_consult = "Проконсультироваться"

        private var product_sell_warning_continue = "Продолжить вывод средств"

        private var product_sell_warning_contract_skip = "Оставить договор"

        private var product_sell_warning_fund_skip = "Оставить паи"

        private var product_sell_warning_success_button = "Понятно"

        private var product_sell_warning_success_description = "Мы свяжемся с вами в течение 1-го рабочего дня"

        private var product_sell_warning_success_title = "Заявка отправлена!"

        private var product_sf_commission_title = "Комиссия за успех"

        /**
         * 13% of the 400 000 ₽ cap gives at most 52 000 ₽ a year.
         */
        private var product_tax_deduction_hint = "При открытии ИИС возможен налоговый вычет в размере 13% от суммы, внесенной на ИИС в течение календарного года. В расчет идет пополнение максимум на 400 000 ₽ в год."

        private var product_uf_commission_title = "Комиссия за размещение"

        private var reg_launch_enter_phone_title = "Введите телефон"

        private var reg_step_1_action = "Продолжить"

        /**
         * The text holds an HTML link, so it must be shown as HTML or the tags appear as plain
         * text.
         */
        private var reg_step_1_disclaimer = "Я <a href=https://docs.example/personal-data-consent.pdf>даю согласие</a> на обработку своих персональных данных УК «Пример-Инвест» и подтверждаю, что являюсь фактическим пользователем абонентского номера"

        private var reg_step_1_phone_dummy = "Похоже на опечатку. Пожалуйста, проверьте введенный номер телефона"

        private var reg_step_1_phone_invalid = "Введите свой номер мобильного телефона полностью (10 цифр без +7 или 8)"

        private var reg_step_2_action = "К вводу адреса"

        /**
         * This quotes the button label from reg_step_2_action, so the two must change together.
         */
        private var reg_step_2_disclaimer = "Нажимая кнопку \"К вводу адреса\" я подтверждаю, что указанный email принадлежит мне."
    }
}
