package ru.zensabex.lk

// Texts, links and image addresses for the referral, interval fund and promo screens.
object LL {

    // Referral invited mockup
    private var referral_invited_image =
        "https://assets.example/images/referral/Persona.png"
    private var referral_invited_invite_button_name =
        "Рекомендовать"
    private var referral_invited_invest_button_deeplink =
        "com.example.lk://showcase"

    // Referral inviter mockup
    private var referral_inviter_title =
        "Рекомендуйте Бета-Инвест"
    /**
     * Equal to referral_inviter_for_friend_value but kept separate, so either amount can change
     * alone.
     */
    private var referral_inviter_for_you_value =
        "до 250 000 Р"
    private var referral_inviter_for_friend_value =
        "до 250 000 Р"
    private var referral_inviter_about_button_name =
        "Подробнее"
    private var referral_inviter_image =
        "https://assets.example/images/referral/referal_image_square.png"
    private var referral_inviter_about_title =
        "Рекомендуйте Бета-Инвест"
    private var referral_inviter_about_table_title1 =
        "Сумма инвестиций друга за\u00a0месяц, ₽"
    private var referral_inviter_about_table_title2 =
        "Вы\u00a0получите"
    private var referral_inviter_about_table_text =
        "Начислим бонусы за\u00a0каждого приглашённого друга, когда он\u00a0начнёт инвестировать\u00a0от\u00a010\u00a0тыс. ₽"

    // Referral product final screen
    private var referral_product_final_title  =
        "Продукт оформлен"
    private var referral_product_final_text  =
        "Инвестируйте, приглашайте и получайте выплаты по реферальной программе."
    private var referral_product_final_image =
            "https://assets.example/images/referral/Success.png"

    // Referral invited expired screen
    private var referral_invited_expire_title = "Период инвестирования для получения бонусов закончился"
    private var referral_invited_expire_text = "Вы получите выплаты через четыре месяца после первой инвестиции."

    // Referral invited about screen
    private var referral_invited_about_image = "https://assets.example/images/referral/Gift.png"
    private var referral_invited_about_title = "Добро пожаловать в\u00a0Бета-Инвест"
    private var referral_invited_about_text = "Вы\u00a0стали клиентом по\u00a0приглашению. Дарим 500\u00a0₽ за\u00a0первую инвестицию."
    private var referral_invited_about_table_title1 = "Сумма инвестиций за\u00a0месяц, ₽"
    private var referral_invited_about_table_title2 = "Вы\u00a0получите"
    private var referral_invited_about_table_text = "Продолжайте инвестировать в\u00a0течении первого месяца и\u00a0получите выплаты на\u00a0счёт."

    // Referral FAQ screen
    private var referral_faq_text = "Вопросы о\u00a0реферальной программе в\u00a0разделе «Помощь»"
    private var referral_faq_url = "com.example.lk://faq?id=4"
    private var referral_faq_image = "https://assets.example/icons/support-help-circle.png"

    // How to get money screen
    private var referral_how_to_get_money_title = "Как получить деньги"
    /**
     * %referralProduct.mobileName% is kept as literal text in this string. Renaming the token
     * changes what any substitution has to match.
     */
    private var referral_how_to_get_money_text = "Оформите продукт «%referralProduct.mobileName%», чтобы\u00a0получать на него выплаты."
    private var referral_how_to_get_money_image =     "https://assets.example/images/referral/Money.png"
    /**
     * Each bullet must sit inside its own <listitem>...</listitem> pair. The placeholder is
     * written the same way as in referral_how_to_get_money_text, so both must change together.
     */
    private var referral_how_to_get_money_bullits = "<listitem>Выплаты начисляются через четыре\u00a0месяца от\u00a0первой инвестиции.</listitem><listitem>Начисляются в\u00a0продукт «%referralProduct.mobileName%».</listitem><listitem>За этот период ваши выводы не должны превышать 15% от вводов.</listitem>"
    private var referral_disclaimer = "https://www.company.example/"

    private var referral_main_sheet_title = "Вы стали клиентом по приглашению. Дарим 500 ₽ за первую инвестицию"
    /**
     * The two "\n\n" pairs split the text into three paragraphs with a blank line between each.
     */
    private var referral_main_sheet_text = "Перечислим их на счёт «Денежного рынка» в течении двух недель со дня первой инвестиции.\n\nПродолжайте инвестировать в течение первого месяца и получайте выплат до 250 тыс. ₽\n\nА также, приглашайте друзей и получайте выплаты за их инвестиции."

    private var main_referral_gift = "https://assets.example/faq/Referal-mini.png"
    private var main_referral_gift_amount = "500 ₽"

    private var interval_fund_purchase_opened = "Покупка продукта доступна только в рабочие дни"
    /**
     * %purchasePeriod.from% is literal text here, shared with interval_fund_operations_closed. The
     * time after it is fixed Moscow time, not the user's zone.
     */
    private var interval_fund_purchase_closed = "Покупка откроется %purchasePeriod.from% в 00:00 мск"
    private var interval_fund_operations_closed = "Операции доступны с %purchasePeriod.from% в 00:00 мск"

    private var iis_info_pdf =
        "https://assets.example/pdf/product_presentations/iss3.pdf"

    /**
     * Stored as a string like every other entry, so it must stay a plain integer. 300 is 0.3 s.
     */
    private var faq_search_debounce_ms = "300"  // Длительность в мс

    /**
     * Must stay a digit-only string for the same reason as faq_search_debounce_ms.
     */
    private var faq_search_min_search_length = "3"           // Не менее 3 символов


    /**
     * %clientStatus.lastTaskFinishDate% follows the same placeholder form as the referral and
     * interval fund texts.
     */
    private var promo_final_text =
        "Ваш приз уже в пути. До %clientStatus.lastTaskFinishDate% перечислим 1 000 ₽ в ваш продукт «Денежный рынок»"

    private var promo_final_title = "Поздравляем, вы выполнили все задания!"

    private var promo_final_star =
        "https://promo-assets.example/lk-promo/Final-Star.png"
    private var next_task_image =
        "https://assets.example/promo/task/question.png"

    private var start_promo_finished = "Вы прошли игру"

    /**
     * Suffixes 1 and 2 group title, text and button name into one sheet variant. The invite
     * variant 2 has no button name.
     */
    private var bottom_sheet_after_invest_title1 = "Остался один шаг, чтобы\u00a0получать выплаты по\u00a0реферальной программе"
    private var bottom_sheet_after_invest_text1 = "Выплаты начисляются в\u00a0продукт «Денежный рынок». Оформите его прямо сейчас."
    private var bottom_sheet_after_invest_buttonname1 = "Оформить бесплатно"

    private var bottom_sheet_after_invest_title2 = "Вы\u00a0начали зарабатывать  по\u00a0реферальной программе\u00a0🎉"
    private var bottom_sheet_after_invest_text2 = "Выплаты по реферальной программе начисляются в\u00a0продукт «Денежный рынок» через четыре\u00a0месяца от\u00a0первой инвестиции."
    private var bottom_sheet_after_invest_buttonname2 = "Понятно"

    private var bottom_sheet_after_invite_title1 = "Спасибо ❤"
    private var bottom_sheet_after_invite_text1 = "Мы ценим, что вы рекомендуете «Бета-Инвест». Выплаты по реферальной программе начисляются в\u00a0продукт «Денежный рынок». Оформите его прямо сейчас."
    private var bottom_sheet_after_invite_buttonname1 = "Оформить сейчас"

    private var bottom_sheet_after_invite_title2 = "Спасибо ❤"
    private var bottom_sheet_after_invite_text2 = "Мы ценим, что вы рекомендуете Бета-Инвест. Выплаты по реферальной программе начисляются в\u00a0продукт «Денежный рынок»."
}
