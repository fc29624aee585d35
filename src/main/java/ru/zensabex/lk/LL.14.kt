package ru.zensabex.lk

// User-facing text for the risk profile, calculator, withdrawal, purchase, password,
// autopayment and phone-change screens.
object LL {

    /**
     * The {strategy.mobileName} and {clientRiskProfile.name} tokens are left in braces. Renaming
     * or translating them leaves the braces and names visible to the user.
     */
    private var risk_profile_purchase_unsuccess_text        = "Для инвестирования в\u00A0продукт «{strategy.mobileName}» допустимый риск вашего инвестиционного профиля должен быть не\u00A0ниже \"{clientRiskProfile.name}\"."

    private var reg_esia_offer_title_with_passport          = "Осталось отсканировать паспорт"
    private var reg_esia_offer_text_with_passport           = "Это нужно, чтобы оформить вашу первую инвестицию"
    private var reg_esia_offer_esia_with_passport           = "Отсканировать паспорт"

    private var purchase_final_AB_image                     = ""
    private var purchase_final_AB_text                      = "Подключите счета ПримерФинанса, чтобы не платить за эквайринг"
    private var purchase_final_AB_title                     = "Плати без комиссии"
    private var final_product_pif_sale_info                 = "После обработки платежа деньги поступят на счёт паевого фонда. Подробнее"

    private var personal_change_data_text                   = "Вы отправили заявку на изменение данных, проверка занимает до 2-х рабочих дней.\n\nСообщим о готовности в уведомлениях."

    private var alfa_showcase_partners                      = "Партнеры"

    private var alfa_wealth_status_text                     = "Премиум"
    private var alfa_wealth_error                           = "Попробуйте обновить или открыть раздел Example Premium позже"
    private var alfa_wealth_filters_price                   = "Цена"
    private var alfa_wealth_filters_title                   = "Фильтры"
    private var alfa_wealth_filters_button                  = "Сохранить"
    /**
     * Non-breaking spaces here and in other strings stop a preposition from ending a line on its
     * own.
     */
    private var personal_change_data_phone                  = "Изменить телефон пока можно только в\u00A0офисе. Скоро добавим в\u00A0приложение"

    /**
     * The text states a 3-year minimum. Nothing in this object enforces it.
     */
    private var iis_ownership_duration = "Чтобы не потерять право на получение налоговых вычетов, необходимо не закрывать ИИС минимум 3 года с даты первого пополнения."

    private var calculator_title                            = "Калькулятор доходности"
    private var calculator_desc                             = "Рассчитайте свой доход"
    private var calculator_hint                             = "При увеличении срока и суммы инвестирования действует эффект сложного процента, и ваш финансовый результат увеличивается\u0020\uD83D\uDC4C"
    private var calculator_invest                           = "Вложить"
    private var calculator_montly_invest                    = "Ежемесячно пополнять"
    private var calculator_period                           = "На срок"
    private var pif_calculator_hint                         = ""

    private var final_product_pif_sell_bottom_title         = "final_product_pif_sell_bottom_title"
    private var final_product_pif_sell_bottom_content       = "final_product_pif_sell_bottom_content"

    private var common_expiration_1_days                    = "До 1 рабочего дня"
    private var common_expiration_2_days                    = "До 2 рабочих дней"
    private var common_du_replenish                         = "Инвестирование в стратегию"
    private var common_du_sell                              = "Вывод средств из договора"
    private var common_pif_replenish                        = "Покупка паев"
    private var common_pif_sell                             = "Погашение паев"
    private var common_package_replenish                    = "Инвестирование в подборку"
    private var common_exchange_target                      = "Обменять"
    private var common_pif_exchange1                        = "common_pif_exchange1"
    private var common_pif_exchange2                        = "common_pif_exchange2"
    private var common_iis_exchange1                        = "common_iis_exchange1"
    private var common_iis_exchange2                        = "common_iis_exchange2"

    private var du_full_withdraw_text                       = "При полном погашении продаются все активы в составе стратегии и закрывается договор ДУ"
    private var du_part_withdraw_error_text                 = "Максимальная сумма при\u00A0частичном выводе не должна превышать половины суммы \u2028на договоре"
    private var du_part_withdraw_text                       = "Точная сумма комиссий и\u00A0налог будут посчитаны после проведения операции"
    private var du_withdraw_hint_blocked_text               = "Продукт заблокирован"
    /**
     * Keep the %managementFee%, %successFee% and %days% tokens exactly as written. The extra %
     * after each fee token sits outside the token, so the text shows a percent sign after the fee
     * value.
     */
    private var du_withdraw_hint_mfee_sfee_text             = "При выводе взимается комиссия за управление %managementFee%% и за успех %successFee%%. Операция проводится в\u00A0срок до %days% рабочих дней."
    private var du_withdraw_hint_mfee_text                  = "При выводе взимается комиссия за управление %managementFee%%. Операция проводится в\u00A0срок до %days% рабочих дней."
    private var du_withdraw_hint_sfee_text                  = "При выводе взимается комиссия за успех %successFee%%. Операция проводится в\u00A0срок до %days% рабочих дней."
    private var du_withdraw_hint_text                       = "Операция проводится в\u00A0срок до %days% рабочих дней."

    private var auth_portfolio_recommendation_button_title  = "Начать инвестировать"
    private var auth_portfolio_recommendation_title         = "Вы\u00A0в\u00A0шаге о\u00A0того, чтобы\u00A0начать\n зарабатывать больше"
    private var auth_portfolio_recommendation_product_name  = "Ваша доходность в\u00A0продукте\u00A0"
    private var auth_portfolio_recommendation_product_desc  = "Была\u00A0бы\u00A0сейчас, если\u00A0бы\u00A0вы\u00A0инвестировали в\u00A0него полгода\u00A0назад"
    /**
     * The rate text above promises a yield "half a year ago". If this value changes from 6, that
     * wording no longer matches.
     */
    private var recommended_products_yield_months           = "6"

    private var generate_password_text_label                = "Придумайте пароль"
    private var generate_password_text                      = "Минимальная длина - 8 символов.\nНужны минимум 1 латинская буква и 1 цифра."

    private var autopayment_bottom_sheet_title              = "Начните инвестировать регулярно"
    private var autopayment_bottom_sheet_text               = "Настройте автоматические платежи регулярно, чтобы не забывать пополнять свой портфель"
    private var autopayment_bottom_sheet_image              = "autopayment_bottom_sheet_image"
    private var autopayment_bottom_sheet_button1            = "Настроить автоплатеж"
    private var autopayment_bottom_sheet_button2            = "Отказаться"
    private var autopayment_final_button_name               = "Готово"

    private var change_person_phone_title                   = "Введите новый номер"
    private var change_person_phone_text                    = "После ввода номера мы попросим вас авторизоваться через Госуслуги."
    private var change_person_phone_label                   = "Телефон"

}
