/*
 * Holds the app's display texts, link and image addresses and a few tunable numbers as mutable
 * String properties of one singleton, each starting from a built-in default when the object is
 * first accessed. Screen code reads the properties directly. Two entry points overwrite them from
 * outside data: addLexems takes a whole map and recognises a shorter list of keys, and addLexem
 * takes one key and value and recognises a much longer list. Both compare the key with string
 * literals in a when that has no else branch, so unrecognised keys are dropped without error, and
 * the latest assignment to a field wins. Tokens embedded in the texts, delimited by percent signs,
 * ampersands, braces or angle brackets, are stored verbatim and never filled in here.
 */
package ru.zensabex.lk

// Texts, links and image addresses for the app's screens, with their default values; addLexems and
// addLexem replace them by key.
object LL {
    // Referral invited mockup
    var referral_invited_image =
        "https://assets.example/images/referral/Persona.png"
    /**
     * Label for the invited client's recommend button. addLexem replaces it under the identical
     * key, and a later call with that key overwrites an earlier one.
     */
    var referral_invited_invite_button_name =
        "Рекомендовать"
    /**
     * Holds a deep link in the app's own URI scheme rather than a web address, so it names a
     * location inside the app rather than a page on the web. addLexem can point it at another
     * destination under the same key.
     */
    var referral_invited_invest_button_deeplink =
        "com.example.lk://showcase"

    // Referral inviter mockup
    var referral_inviter_title =
        "Рекомендуйте Бета-Инвест"
    /**
     * The for-you and for-friend amounts start as identical display texts, but they live in
     * separate fields with separate addLexem keys, so the server can set them apart. They are
     * formatted strings with a currency letter, not numbers, so nothing in this object can compute
     * with them.
     */
    var referral_inviter_for_you_value =
        "до 250 000 Р"
    var referral_inviter_for_friend_value =
        "до 250 000 Р"
    var referral_inviter_about_button_name =
        "Подробнее"
    /**
     * Image address for the inviter screen, held as plain text. The object neither checks nor
     * loads it, and an addLexem value replaces it unchanged, including an empty one.
     */
    var referral_inviter_image =
        "https://assets.example/images/referral/referal_image_square.png"
    var referral_inviter_about_title =
        "Рекомендуйте Бета-Инвест"
    var referral_inviter_about_table_title1 =
        "Сумма инвестиций друга за\u00a0месяц, ₽"
    var referral_inviter_about_table_title2 =
        "Вы\u00a0получите"
    var referral_inviter_about_table_text =
        "Начислим бонусы за\u00a0каждого приглашённого друга, когда он\u00a0начнёт инвестировать\u00a0от\u00a010\u00a0тыс. ₽"

    // Referral product final screen
    var referral_product_final_title  =
        "Продукт оформлен"
    /**
     * Body text of the final screen shown once the referral product is set up. Its title, text and
     * image each have their own addLexem key, so they can be replaced one at a time.
     */
    var referral_product_final_text  =
        "Инвестируйте, приглашайте и получайте выплаты по реферальной программе."
    /**
     * Final-screen illustration address. The extra indentation on the value line is formatting
     * only and has no effect on the string.
     */
    var referral_product_final_image =
            "https://assets.example/images/referral/Success.png"

    // Referral invited expired screen
    var referral_invited_expire_title = "Период инвестирования для получения бонусов закончился"
    /**
     * Paired with the expire title above. Both are single literals, and addLexem replaces each
     * under its own key.
     */
    var referral_invited_expire_text = "Вы получите выплаты через четыре месяца после первой инвестиции."

    // Referral invited about screen
    var referral_invited_about_image = "https://assets.example/images/referral/Gift.png"
    /**
     * The welcome heading and the body below rely on no-break spaces. The body states the gift
     * amount inside its sentence, so changing the amount means replacing the whole text through
     * addLexem, not a separate number.
     */
    var referral_invited_about_title = "Добро пожаловать в\u00a0Бета-Инвест"
    var referral_invited_about_text = "Вы\u00a0стали клиентом по\u00a0приглашению. Дарим 500\u00a0₽ за\u00a0первую инвестицию."
    /**
     * These two table column headers mirror the inviter table headers further up. The second
     * header has the same default in both places, but the separate keys let the two diverge.
     */
    var referral_invited_about_table_title1 = "Сумма инвестиций за\u00a0месяц, ₽"
    var referral_invited_about_table_title2 = "Вы\u00a0получите"
    /**
     * Footnote under the invited client's payout table. It is replaced through addLexem under
     * referral_invited_about_table_text.
     */
    var referral_invited_about_table_text = "Продолжайте инвестировать в\u00a0течении первого месяца и\u00a0получите выплаты на\u00a0счёт."

    // Referral FAQ screen
    var referral_faq_text = "Вопросы о\u00a0реферальной программе в\u00a0разделе «Помощь»"
    /**
     * Help link for referral questions: an app-scheme address whose query carries id=4. The value
     * is opaque text here, so pointing it at another help entry only requires a new string under
     * referral_faq_url.
     */
    var referral_faq_url = "com.example.lk://faq?id=4"
    /**
     * Icon address for the help row. addLexem replaces it under referral_faq_image.
     */
    var referral_faq_image = "https://assets.example/icons/support-help-circle.png"

    // How to get money screen
    var referral_how_to_get_money_title = "Как получить деньги"
    /**
     * The percent-delimited token %referralProduct.mobileName% stays in the text as written.
     * Nothing in this object substitutes it, so a reader that shows the string unprocessed
     * displays the token itself.
     */
    var referral_how_to_get_money_text = "Оформите продукт «%referralProduct.mobileName%», чтобы\u00a0получать на него выплаты."
    var referral_how_to_get_money_image =     "https://assets.example/images/referral/Money.png"
    /**
     * Three <listitem>-wrapped points in one string. The product token appears again in the second
     * item. The third item holds a bare "15%" whose lone percent sign is not a delimiter, so any
     * token lookup that pairs percent signs must not treat it as the start of a token.
     */
    var referral_how_to_get_money_bullits = "<listitem>Выплаты начисляются через четыре\u00a0месяца от\u00a0первой инвестиции.</listitem><listitem>Начисляются в\u00a0продукт «%referralProduct.mobileName%».</listitem><listitem>За этот период ваши выводы не должны превышать 15% от вводов.</listitem>"
    /**
     * Despite the disclaimer name, the default value is a site address rather than wording, so the
     * field holds a link target, not text to display. addLexem replaces it under
     * referral_disclaimer.
     */
    var referral_disclaimer = "https://www.company.example/"

    /**
     * Bottom-sheet heading for a newly invited client. Unlike most nearby texts it uses ordinary
     * spaces, so a narrow line may wrap between the amount and the currency sign.
     */
    var referral_main_sheet_title = "Вы стали клиентом по приглашению. Дарим 500 ₽ за первую инвестицию"
    /**
     * Three paragraphs in one string, separated by "\n\n". These are real line feeds, unlike the
     * escaped backslash-n form in some popup texts further down, so a plain text view shows a
     * blank line between paragraphs.
     */
    var referral_main_sheet_text = "Перечислим их на счёт «Денежного рынка» в течении двух недель со дня первой инвестиции.\n\nПродолжайте инвестировать в течение первого месяца и получайте выплат до 250 тыс. ₽\n\nА также, приглашайте друзей и получайте выплаты за их инвестиции."

    /**
     * Gift icon address shown next to the amount below. The two fields change independently
     * through addLexem.
     */
    var main_referral_gift = "https://assets.example/faq/Referal-mini.png"
    /**
     * The gift amount is a display string with its currency sign. Updating it via addLexem changes
     * only what is shown; no arithmetic in this object uses it.
     */
    var main_referral_gift_amount = "500 ₽"

    /**
     * Message for an interval fund whose purchase window is open. The two closed variants below
     * carry a %purchasePeriod.from% token in place of the opening day.
     */
    var interval_fund_purchase_opened = "Покупка продукта доступна только в рабочие дни"
    /**
     * %purchasePeriod.from% sits mid-sentence and is kept verbatim. If a caller puts a formatted
     * day in its place, the fixed time "00:00 мск" that follows comes from the literal, so the day
     * text should not include a time of its own.
     */
    var interval_fund_purchase_closed = "Покупка откроется %purchasePeriod.from% в 00:00 мск"
    /**
     * Same token and fixed time as the purchase-closed text, worded for all operations. The two
     * keys are replaced separately, so changing one wording leaves the other untouched.
     */
    var interval_fund_operations_closed = "Операции доступны с %purchasePeriod.from% в 00:00 мск"

    /**
     * Address of a PDF presentation, stored as a plain string. addLexem can swap it under
     * iis_info_pdf.
     */
    var iis_info_pdf =
        "https://assets.example/pdf/product_presentations/iss3.pdf"

    /**
     * Kept as text like every other entry, so the server can override it through addLexem. Whoever
     * reads it must parse it: "300".toLong() gives 300, and a non-numeric server value reaches
     * that parse unchanged.
     */
    var faq_search_debounce_ms = "300"  // Длительность в мс

    /**
     * Another number in text form, replaceable under faq_search_min_search_length. No range is
     * enforced here, so "0" or a negative value from the server would be stored as given.
     */
    var faq_search_min_search_length = "3"           // Не менее 3 символов

    /**
     * Carries the %clientStatus.lastTaskFinishDate% token in the middle of the sentence. The prize
     * amount is fixed text, so a different amount needs a whole new string from the server.
     */
    var promo_final_text =
        "Ваш приз уже в пути. До %clientStatus.lastTaskFinishDate% перечислим 1 000 ₽ в ваш продукт «Денежный рынок»"

    /**
     * Title paired with promo_final_text. Both can be overwritten through addLexem, each under its
     * own key.
     */
    var promo_final_title = "Поздравляем, вы выполнили все задания!"

    /**
     * Image address for the final star graphic. Addresses are opaque strings here, so a
     * replacement under promo_final_star is stored without any check.
     */
    var promo_final_star =
        "https://promo-assets.example/lk-promo/Final-Star.png"
    /**
     * Image for the next task card. It is replaced under next_task_image.
     */
    var next_task_image =
        "https://assets.example/promo/task/question.png"

    /**
     * Short status line written in ordinary characters. promo_finished further down is a separate
     * field with its own key, so the two are not kept in step.
     */
    var start_promo_finished = "Вы прошли игру"

    /**
     * The after-invest sheet comes in two numbered variants, each with a title, text and button
     * name. The trailing digit is the only thing that ties the three fields of one variant
     * together, so a server update should send all three with the same digit.
     */
    var bottom_sheet_after_invest_title1 = "Остался один шаг, чтобы\u00a0получать выплаты по\u00a0реферальной программе"
    var bottom_sheet_after_invest_text1 = "Выплаты начисляются в\u00a0продукт «Денежный рынок». Оформите его прямо сейчас."
    var bottom_sheet_after_invest_buttonname1 = "Оформить бесплатно"

    /**
     * Contains an emoji and no-break spaces. The emoji is stored as ordinary characters in the
     * source, and the doubled space before "по" is part of the literal.
     */
    var bottom_sheet_after_invest_title2 = "Вы\u00a0начали зарабатывать  по\u00a0реферальной программе\u00a0🎉"
    var bottom_sheet_after_invest_text2 = "Выплаты по реферальной программе начисляются в\u00a0продукт «Денежный рынок» через четыре\u00a0месяца от\u00a0первой инвестиции."
    var bottom_sheet_after_invest_buttonname2 = "Понятно"

    /**
     * The after-invite sheet also has two variants, but only variant 1 declares a button name
     * field. Variant 2 has a title and text only.
     */
    var bottom_sheet_after_invite_title1 = "Спасибо ❤"
    /**
     * Variant 1 text ends with a call to set the product up now. The variant 2 text below omits
     * that sentence, and each variant is replaced under its own key.
     */
    var bottom_sheet_after_invite_text1 = "Мы ценим, что вы рекомендуете «Бета-Инвест». Выплаты по реферальной программе начисляются в\u00a0продукт «Денежный рынок». Оформите его прямо сейчас."
    var bottom_sheet_after_invite_buttonname1 = "Оформить сейчас"

    var bottom_sheet_after_invite_title2 = "Спасибо ❤"
    var bottom_sheet_after_invite_text2 = "Мы ценим, что вы рекомендуете Бета-Инвест. Выплаты по реферальной программе начисляются в\u00a0продукт «Денежный рынок»."

    var referral_invited_title: String = "Вас\u00A0пригласили в\u00A0Вектор-Инвест"
    /**
     * Calculator captions for the invited screen, declared with an explicit String type. The
     * annotation changes nothing, since a string literal already gives the property type String.
     */
    var referral_calculator_invest_title: String = "Если инвестировать"
    var referral_calculator_cashback_title: String = "Вы и пригласивший получите по"
    var referral_invited_invest_button_name: String = "Инвестировать"
    var referral_invited_about_button_name: String = "Подробнее"

    /**
     * referral_title and referral_profile_name share the same default text but are distinct keys,
     * so one can be changed without the other.
     */
    var referral_title: String = "Реферальная программа"
    var referral_profile_name: String = "Реферальная программа"

    /**
     * Two yield captions, one for strategies and one for funds. Each has its own addLexem key, so
     * the wording of either can change independently.
     */
    var strategy_yield_title: String = "Будущая доходность"
    var fund_yield_title: String = "Историческая доходность"

    /**
     * Body of the email confirmation prompt. It and the title below are both handled by addLexem.
     */
    var email_verification_text: String = "Для безопасности вашего аккаунта подтвердите адрес электронной почты, он будет использоваться для восстановления доступа."
    var email_verification_title: String = "Подтверждение электронной почты"

    /**
     * IPO success screen title and text. They use upper-case no-break-space escapes after short
     * words.
     */
    var ipo_success_title: String = "Мы\u00A0получили вашу заявку"
    var ipo_success_text: String = "В\u00A0течении двух дней консультант свяжется с\u00A0вами по\u00A0телефону, ответит на\u00A0вопросы и\u00A0предоставит подробную информацию."

    /**
     * Starts empty. Within this object only addLexem under dfa_showcase_url assigns it, so a
     * reader sees an empty string until that call has run.
     */
    var dfa_showcase_url: String = ""
    /**
     * Disclaimer for the landing's details button, kept as display text only. It and every other
     * dfa_landing_* field below can be replaced separately.
     */
    var dfa_landing_disclaimer: String = "Нажимая кнопку «Подробнее» вы\u00A0переходите на\u00A0цифровую платформу Альфа-Банка"
    var dfa_landing_placements_title: String = "Актуальные размещения"
    var dfa_landing_help_title: String = "Подробный разбор ЦФА"
    var dfa_landing_help_desc: String = "В разделе «Помощь»"
    /**
     * Help link for the landing, an app-scheme address carrying the same id=4 query as
     * referral_faq_url. Changing one does not change the other.
     */
    var dfa_landing_help_deeplink: String = "ru.zensabex.lk://faq?id=4"
    /**
     * Landing header image. Each of the three bullets below pairs a text field with an image field
     * through the trailing digit, so replacing one through addLexem leaves its partner unchanged.
     */
    var dfa_landing_image: String = "https://assets.example/cfa/CFA2.png"
    var dfa_landing_title: String = "Цифровые активы"
    var dfa_landing_bullit_text_1: String = "Новый инструмент для\u00A0инвестиций"
    var dfa_landing_bullit_text_2: String = "Низкий порог входа"
    var dfa_landing_bullit_text_3: String = "Перспектива роста рынка\u00A0ЦФА"
    var dfa_landing_bullit_image_1: String = "https://assets.example/icons/lightning.png"
    var dfa_landing_bullit_image_2: String = "https://assets.example/icons/wallet.png"
    var dfa_landing_bullit_image_3: String = "https://assets.example/icons/arrow-circle-up-right.png"
    /**
     * Two paragraphs split by a single "\n". No-break spaces keep the abbreviation with its dash
     * and short words with their neighbours.
     */
    var dfa_landing_text: String = "ЦФА\u00A0— новый тип\u00A0финансовых активов.\nОни\u00A0похожи на\u00A0акции, облигации и\u00A0фьючерсы, но полностью оцифрованы и\u00A0выпускаются на\u00A0блокчейне."
    /**
     * Title, description, button name and image for the entry card. They are distinct from the
     * landing texts above, and each has its own key.
     */
    var dfa_title: String = "Цифровые финансовые активы"
    var dfa_desc: String = "Новейший инструмент в\u00A0инвестициях"
    var dfa_button_name: String = "Подробнее"
    var dfa_image: String = "https://assets.example/cfa/CFA.png"

    /**
     * Status texts named in upper case. INVESTOR_text, PENDING_IDENTIFICATION_FROM_EDO_text and
     * BLOCKED_BY_EDO_text start empty and get content only through addLexem; the others below
     * carry defaults.
     */
    var INVESTOR_text: String = ""
    var PENDING_IDENTIFICATION_FROM_EDO_text: String = ""
    var BLOCKED_BY_EDO_text: String = ""
    /**
     * BLOCKED_BY_CRM_text and SUSPICIOUS_BY_CRM_text share the same default sentence yet keep
     * separate keys, so the server can word the two cases differently.
     */
    var BLOCKED_BY_CRM_text: String = "Доступ к части функций приложения заблокирован. Свяжитесь с вашим инвестиционным консультантом или службой поддержки для уточнения."
    /**
     * A long single-sentence restriction notice, stored and replaced as one piece. Its addLexem
     * key keeps the field's exact upper-case spelling.
     */
    var FNS_IDENTIFICATION_DECLINED_FROM_EDO_text: String = "Функции приложения ограничены из-за некорректности идентификационных данных, введенных при регистрации. Проверьте актуальность регистрационных данных и информацию в профиле Госуслуг."
    var FNS_IDENTIFICATION_FROM_EDO_text: String = "Функционал приложения ограничен, поскольку не завершен процесс Вашей идентификации. Ожидайте до 5 дней для активации всех возможностей."
    var NEED_SIGN_EDO_DOCUMENTS_text: String = "Доступ к функциям приложения ограничен. Необходимо подписать соглашение об электронном документообороте."
    var SUSPICIOUS_BY_CRM_text: String = "Доступ к части функций приложения заблокирован. Свяжитесь с вашим инвестиционным консультантом или службой поддержки для уточнения."
    /**
     * The when in addLexem compares strings case-sensitively, so only the exact key
     * "TEENAGER_text" reaches this field; "teenager_text" would fall through and be ignored.
     */
    var TEENAGER_text: String = "Функционал приложения ограничен. Необходимо достижение возраста 18 лет для использования полного функционала."

    /**
     * Three conditions wrapped in <listitem> tags with nothing between them. The percent figures
     * are literal text, not tokens.
     */
    var client_product_conditions_du_info: String = "<listitem>Ввод и вывод средств — 0% комиссии</listitem><listitem>Проведение биржевых сделок — 0% комиссии</listitem><listitem>Срок инвестирования неограничен</listitem>"

    /**
     * The promotion block starting here groups preview texts, a detail title and text, a subtitle
     * and three bullet lines. Each field is an independent key in addLexem.
     */
    var yandex_preview_image: String = "https://cdn.example/links/yandex_plus_banner.png"
    var yandex_image: String = "https://assets.example/yandex-points/yandex-points.jpg"
    var yandex_disclaimer_url: String = "https://www.company.example/disclosure/company"
    var yandex_preview_title: String = "Получайте баллы Яндекса"
    var yandex_preview_text: String = "За каждое пополнение"
    var yandex_title: String = "Вернём 10% Яндекс баллами за\u00A0инвестиции"
    var yandex_text: String = "Инвестируйте в открытые паевые фонды (ОПИФ) через приложение или вэб версию личного кабинета Вектор Инвест"
    var yandex_subtitle1: String = "Вы\u00A0получите"
    var yandex_bullit1: String = "10% Яндекс баллами за\u00A0первые инвестиции до\u00A010\u00A0000\u00A0₽"
    var yandex_bullit2: String = "2% за инвестиции свыше\u00A010 000\u00A0₽, но\u00A0не\u00A0более 1\u00A0000\u00A0000\u00A0баллов"
    var yandex_bullit3: String = "2% от\u00A01 000 000\u00A0₽, но\u00A0не\u00A0более 1\u00A0000\u00A0000\u00A0баллов"

    /**
     * The example in the text agrees with the bullet rates: 10% of the first 10 000 ₽ is 1 000, 2%
     * of the remaining 990 000 ₽ is 19 800, and the two add up to 20 800. The trailing toString()
     * returns the same string, so the property is a plain String.
     */
    var yandex_text1 =
        "Баллы суммируются. Например, если вы\u00a0внесёте 1\u00a0млн\u00a0₽, то\u00a0получите: 1 000\u00a0баллов (за\u00a0инвестицию до\u00a010 000\u00a0₽) + 19 800 баллов (за\u00a0инвестицию 990 000 ₽) = 20 800 баллов.".toString()

    /**
     * Calling toString() on a literal returns that same text, so this declaration is equal to the
     * plain literal.
     */
    var yandex_subtitle2: String = "Условия акции".toString()
    /**
     * Escaped double quotes (\") put quotation marks inside the text. A server replacement arrives
     * as a finished string and is stored as given, with no escaping step.
     */
    var yandex_text2 =
        "Чтобы стать участником необходимо в информационном банере на главном экране приложения нажать \"Учавствовать\". Учитываются только инвестиции в\u00a0открытые паевые фонды (ОПИФ). Выплата баллов производится через\u00a0квартал после\u00a0инвестирования (при\u00a0условии отсутствия оттоков).".toString()

    /**
     * Declared as a nullable String, unlike the fields around it. addLexem only ever assigns a
     * non-null String to it, so a null can come only from other code assigning it directly.
     */
    var new_client_action: String? = "P9035"

    //Варианты оплаты
    var payment_methods_order: String =
        "ABACCOUNT, BINDINGS, SBP, NEW_CARD, BANK"
    /**
     * Same default order as payment_methods_order but a separate key, so the registration order
     * can be changed on its own.
     */
    var reg_payment_methods_order: String =
        "ABACCOUNT, BINDINGS, SBP, NEW_CARD, BANK"

    /**
     * Support hours written as part of a sentence, not as separate values. Changing the hours
     * means replacing the whole text.
     */
    var call_center_work_time: String =
        "Контакт центр работает по будням с 9:00 до 19:00.".toString()
    /**
     * Same pattern as call_center_work_time, with its own key. It is replaced as one sentence.
     */
    var weldalix_work_time: String =
        "Рабочие часы поддежки с 6:00 до 23:00 ежедневно.".toString()

    /**
     * The qualification threshold exists only as display text with its unit. The same amount also
     * appears spelled out inside several kval texts below, and each of those would have to be
     * updated through its own key.
     */
    var kval_sum: String = "6 млн ₽".toString()

    /**
     * Title for a refused qualification request. It and the description below are replaced under
     * separate keys.
     */
    var kval_receiving_refuse_title =
        "Отказ в признании квалифицированным инвестором".toString()

    var kval_receiving_refuse_desc =
        "К сожалению, было принято решение об отказе в признании вас квалифицированным инвестором. Подробная информация, содержащая в том числе причину отказа, отправлена на ваш адрес электронной почты.".toString()

    /**
     * Title shown while a qualification request is pending. The description that follows is a
     * separate key.
     */
    var kval_receiving_pending_title =
        "Ожидаем присвоения статуса квал. инвестора".toString()

    var kval_receiving_pending_desc =
        "Обработка заявления обычно занимает до 2 рабочих дней. Сообщим, когда будет готово. ".toString()

    /**
     * Title for a problem with attached files. The description that follows splits into two
     * paragraphs with "\n\n".
     */
    var kval_receiving_doc_title: String =
        "Произошла ошибка с\u00a0прикрепленными файлами".toString()

    var kval_receiving_doc_desc = "Для принятия решения о признании вас квалифицированным инвестором.\n\nНеобходимо загрузить все страницы справки из банка подтверждающие наличие необходимых денежных средств".toString()
    /**
     * Title of the qualification intro screen. The description that follows carries its own
     * structure markup.
     */
    var kval_receiving_title: String = "Получите статус квалифицированного инвестора".toString()
    /**
     * Mixes <paragraph> and <listitem> tags: one paragraph, two list items, then a closing
     * paragraph, with no text between tags. A replacement should keep the same tag vocabulary if
     * the display side expects it.
     */
    var kval_receiving_desc: String = "<paragraph>Для получения статуса квалифицированный инвестор необходимо:</paragraph><listitem>Предоставить справку из банка о\u00a0наличии на ваших расчетных счетах (во вкладах) денежных средств.</listitem><listitem>И/или отчет по портфелю учитываемых для целей квалификации финансовых инструментов в УК Пример-Инвест.</listitem><paragraph>Для подтверждения того, что совокупный размер принадлежащего вам имущества составляет не менее 6 млн ₽.</paragraph>".toString()

    /**
     * Success title after the qualification form is submitted. The description below is two
     * <listitem> entries.
     */
    var kval_filling_succes_title =
        "Принято в обработку".toString()

    var kval_filling_succes_desc =
        "<listitem>Подача заявления о признании квалифицированным инвестором.</listitem><listitem>Документы по операциям доступны в личном кабинете в разделе «Документы»</listitem>".toString()

    /**
     * Title, description and application label for the qualification form. Each has its own
     * addLexem key.
     */
    var kval_filling_title =
        "Основания для признания квалифицированным инвестором".toString()
    var kval_filling_desc =
        "Я владею имуществом на сумму не менее 6 миллионов рублей – денежными средствами/деньгами на банковских счетах и/или во вкладах и ценными бумагами в т.ч. в доверительном управлении".toString()

    /**
     * Contains a real line break, so the label shows on two lines.
     */
    var kval_filling_application =
        "Отчет доверительного\nуправляющего".toString()

        /**
         * Interview invitation text with two paragraphs joined by one "\n". The deeper indentation
         * of this and the following declarations has no meaning; they are still ordinary members
         * of LL.
         */
        var research_startscreen_text: String =
            "Мы\u00A0улучшаем приложение и\u00A0хотим спросить об\u00A0опыте его\u00A0использования: насколько вам\u00A0удобно, что\u00A0нравится, а\u00A0что\u00A0нет.\nИнтервью проводим онлайн длительностью от получаса до часа. Вам\u00A0нужно выбрать удобный день и\u00A0время. Будем рады вашему отклику!"

        /**
         * Image, text and title for the research success screen. Each can be replaced under its
         * own addLexem key.
         */
        var research_success_image: String = "https://static.lk.example/lmk/research/IMAGE_Rocket.png"

        var research_success_text: String =
            "Напомним вам за день и за час об интервью на\u00A0экране уведомлений\u00A0— так\u00A0вы\u00A0точно не\u00A0забудете о\u00A0нашей встрече."

        var research_success_title: String = "Спасибо, вместе мы\u00A0делаем приложение лучше"

        /**
         * Holds a person's display name for the interview screen, used next to researcher_photo
         * and researcher_position. All three can be replaced through addLexem.
         */
        var researcher_name: String = "Иван Петров"

        var researcher_photo: String = "https://static.lk.example/lmk/research/Avatar.png"

        var researcher_position: String = "Эксперт по\u00A0клиентскому опыту Бета-Инвест"

        var auth_portfolio_recommendation_iis_desc: String =
            "Инвестируйте и получайте налоговый вычет до 52 000 \u20BD в год"

        /**
         * Badge text for a recommended card. It is replaced under recommended_fund_strategy.
         */
        var recommended_fund_strategy: String = "Рекомендуем"

        /**
         * A limit kept as plain digits with no group separators, so "5000000".toLong() yields 5
         * 000 000. The unit is not stated here, and addLexem replaces the value under
         * acquiring_max_value without checking it.
         */
        var acquiring_max_value: String = "5000000"

        /**
         * Same digits-only convention: "1000000" parses to 1 000 000. This limit and
         * acquiring_max_value are independent keys.
         */
        var sbp_max_amount: String = "1000000"

        /**
         * Confirmation after accounts are added; this is the subtitle, and the title follows as
         * its own key.
         */
        var abaccount_account_added_subtitle: String =
            "Теперь вам доступен баланс на главном экране и\u00A0все новые возможности."

        var abaccount_account_added_title: String = "Счета добавлены"

        /**
         * Title of the bank accounts settings screen. It is replaced under
         * abaccount_settings_title.
         */
        var abaccount_settings_title: String = "Банковские счета"

        /**
         * Explains hiding accounts from the main screen. The text is one paragraph without markup.
         */
        var abaccount_accounts_on_settings: String =
            "Счета отображаются на главном экране, при необходимости вы можете скрыть один или несколько счетов с главного экрана."

        /**
         * Wraps the consent phrase in an <a> tag whose attribute quotes are escaped as \". The
         * consent PDF address is held separately in abaccount_agreement_pdf.
         */
        var abaccount_agreement_disclaimer: String =
            "Нажимая на кнопку «Продолжить» вы соглашаетесь с\u00A0<a href=\"\">условиями обработки персональных данных</a>"

        /**
         * PDF address in which spaces are already written as %20 while the letters appear raw. The
         * object stores it as typed and adds no further encoding.
         */
        var abaccount_agreement_pdf: String =
            "https://cdn.lk.example/mobile/config/prod/docs/Поручение%20и%20согласие%20на%20обработку%20ПДн.pdf"

        /**
         * Text of the in-process banner; the title follows as a separate key.
         */
        var abaccount_banner_in_process_text: String =
            "Вы сможете подключить счета после получения карты. Следите за статусом через sms-уведомления."

        var abaccount_banner_in_process_title: String = "Вы заказали карту"

        /**
         * Title for hidden accounts, paired with the description below.
         */
        var abaccount_hide_accounts_title: String = "Скрытые счета"

        var abaccount_hide_accounts_description: String =
            "Вы скрыли счета «Бета-Банка», они будут недоступны для совершения платежей и перестанут отображаться на главном экране."

        /**
         * The banner group has plain and req_ variants whose defaults match pair by pair. For
         * example, abaccount_banner_connect_text and abaccount_req_banner_connect_text both
         * default to the same sentence, but each has its own addLexem key.
         */
        var abaccount_banner_connect_text: String = "Теперь Вы можете подключить счета"

        var abaccount_banner_connect_title: String = "Подключите счета"

        /**
         * abaccount_banner_reg_text and abaccount_banner_registration_text are different fields
         * with different defaults. The similar names do not link them.
         */
        var abaccount_banner_reg_text: String = "Оформите банковский счет"

        var abaccount_banner_registration_text: String = "Подключите банковские счета"

        var abaccount_banner_registration_title: String = "Используйте возможности приложения на 100%"

        /**
         * req_ counterpart of the connect text above, starting from the same sentence and replaced
         * separately.
         */
        var abaccount_req_banner_connect_text: String = "Теперь Вы можете подключить счета"

        var abaccount_req_banner_connect_title: String = "Подключите счета"

        var abaccount_req_banner_reg_text: String = "Оформите банковский счет"

        var abaccount_req_banner_registration_text: String = "Подключите банковские счета"

        var abaccount_req_banner_registration_title: String = "Используйте возможности приложения на 100%"

        /**
         * Caption for the detailed-conditions document link.
         */
        var abaccount_pdf_title: String = "Подробные условия"

        /**
         * Uses bare <li> markers at line starts after "\n", with no closing tags, unlike the
         * <listitem>…</listitem> pairs elsewhere. The last sentence follows a plain "\n" without a
         * marker.
         */
        var abaccount_promo_text: String =
            "После подключения вы получите:\n<li>Быстрое пополнение ваших продуктов.\n<li>Переводы без комиссий за платежи.\n<li>Удобный вывод на счет в Бета-Банке.\nЕсли у вас ещё нет дебетовых счетов в\u00A0Бета-Банке, то нажмите «Продолжить» и\u00A0закажите карту."

        /**
         * Note under the promo text, replaced under abaccount_promo_text_additional.
         */
        var abaccount_promo_text_additional: String =
            "Услугу заказа карты и подключения счетов предоставляет Бета-Банк."

        /**
         * Promo title with a real line break, so it always shows on two lines.
         */
        var abaccount_promo_title: String = "Подключите счета\nБета-Банка"

        /**
         * Second consent document address, in the same partly encoded style as
         * abaccount_agreement_pdf.
         */
        var abaccount_sign_pdf: String =
            "https://cdn.lk.example/mobile/config/prod/docs/Согласие%20на%20передачу%20данных%20в%20Бета%20Инвест.pdf"

        /**
         * Hint for the accrued coupon income figure, stored as one sentence.
         */
        var aci_hint_text: String =
            "Разница между накопленным купонным доходом (НКД) при покупке актива и текущим НКД"

        /**
         * Repeats the first sentence of amortization_sum_hint_text and adds a second line after
         * "\n". The two are separate keys, so an update to one does not reach the other.
         */
        var amortization_hint_text: String =
            "Амортизация — возврат части номинала долговой бумаги до ее погашения\nПризнак ее наличия по данному инструменту"

        var amortization_sum_hint_text: String =
            "Амортизация — возврат части номинала долговой бумаги до ее погашения"

        /**
         * Button label for returning to the product.
         */
        var back_to_product: String = "Вернуться в продукт"

        /**
         * Action label of the blocked warning. The image, text and title that follow belong to the
         * same warning.
         */
        var blocked_warning_action: String = "Оформить повторно"

        var blocked_warning_image: String =
            "https://static.lk.example/lmk/proposals/autoNotifications/blokedByEdo.png"

        /**
         * Long warning text whose refund timing, up to five working days, is part of the sentence
         * rather than a separate value.
         */
        var blocked_warning_text = "Государственне сервисы не подтвердили корректность введенных вами данных.  Если вы вносили денежные средства, то они будут возвращены вам на карту. Срок зачисления зависит от банка (обычно 1-2 рабочих дня, максимально - 5 рабочих дней)"
        var blocked_warning_title = "Не удалось обработать заявку. Пожалуйста, подайте ее повторно"

        /**
         * Texts of the commission popup: additional information, description, subtitle and title,
         * each with its own key.
         */
        var client_offer_commission_additional_information = "Точная сумма комиссии будет рассчитана в день исполнения сделки. День исполнения сделки отличается от дня перечисления средств."
        var client_offer_commission_description = "Комиссия (надбавка) удерживается единовременно при приобретении паев. Надбавка рассчитывается от стоимости одного инвестиционного пая на дату исполнения и суммы инвестирования:"
        var client_offer_commission_subtitle = "Надбавка при покупке ПИФ"
        var client_offer_commission_title = "Комиссия"
        var client_offers_conversion_multiply = "1.0"

        /**
         * collection_title and collection_title_opif_only are separate keys with different default
         * wording.
         */
        var collection_title = "Продукты в подборке"
        var collection_title_opif_only = "Фонды в подборке"

        /**
         * Long single-sentence hint with parentheses listing three coupon types, replaced as one
         * piece.
         */
        var coupon_hint_text = "Тип выплаты купона. Может быть фиксированным (купоны четко прописаны до конца срока погашения облигации), плавающим (ставка купона определяется по формуле, в которой есть одна или несколько заранее неизвестных величин), либо нулевым (для облигаций без купона)."

        /**
         * Empty-state texts for the indicators and news lists of a strategy.
         */
        var du_actives_indicators_empty_text = "Скоро здесь будут показатели"
        var du_actives_news_empty_text = "На данный момент новостей нет"

        /**
         * Description, header and item image for the certificates section.
         */
        var education_certificates_description = "Здесь Вы сможете скачать полученные сертификаты об успешном завершении курса"
        var education_certificates_header ="Ваши достижения"
        var education_certificates_item_image = "https://cdn.example/lmk/education/Certificate_icon.png"

        /**
         * Failure and success titles of a lesson test; the subtitle follows.
         */
        var education_testing_final_title_failure = "К сожалению, урок не пройден"
        var education_testing_final_title_success = "Поздравляем, урок пройден!"
        var education_testing_subtitle = "Пожалуйста, дайте однозначный ответ на вопросы теста"

        /**
         * Info texts after changing or creating an autopayment, using escaped quotes around the
         * section name.
         */
        var final_autopayment_change_info = "Вы изменили автоплатеж. Сделать это снова можно в разделе \"Профиль\""
        var final_autopayment_create_info = "Редактировать автоплатеж можно в разделе \"Профиль\""

        /**
         * The banner ends with an underlined <u>Подробнее</u> so the closing word stands out as a
         * link-like prompt. The popup texts below hold the matching details.
         */
        var final_package_purchase_combo_banner_text = "После обработки платежа, денежные средства перечисляются на счет паевого фонда и стратегии. <u>Подробнее</u>"
        /**
         * Laid out as four stages. Each stage is a title, one escaped break and a description, and
         * stages are parted by three escaped breaks; every break here is the two characters
         * backslash and n, not a line feed.
         */
        var final_package_purchase_combo_popup_text = "Обработка платежа\\nДенежные средства поступают на договоры и счета паевых фондов\\n\\n\\nПокупка ценных бумаг\\nУправляющий покупает ценные бумаги\\n\\n\\nПолучение данных\\nУправляющая компания получает информацию о купленных бумагах\\n\\n\\nОтображение информации\\nПолученные данные о купленных бумагах, появляются в личном кабинете."
        var final_package_purchase_combo_popup_title = "Этапы покупки продукта"
        /**
         * Offline and online final titles, chosen apart by their keys.
         */
        var final_package_purchase_offline_title = "Заявки приняты"
        var final_package_purchase_online_title = "Платежи приняты"
        /**
         * Funds-only banner text, ending with the same underlined prompt as the combo banner.
         */
        var final_package_purchase_only_funds_banner_text ="После обработки платежа, денежные средства перечисляются на счет паевого фонда. <u>Подробнее</u>"
        /**
         * Same four-stage layout and escaped separators as the combo popup text, worded for funds.
         */
        var final_package_purchase_only_funds_popup_text = "Обработка платежа\\nДенежные средства поступают на счета паевых фондов\\n\\n\\nВыдача паев\\nРегистратор обрабатывает заявки и выдает паи\\n\\n\\nПолучение данных\\nУправляющая компания получает информацию о выданных паях от регистратора\\n\\n\\nОтображение информация\\nПолученные данные о выданных паях появятся в личном кабинете"
        var final_package_purchase_only_funds_popup_title = "Этапы покупки продукта"
        /**
         * Strategies-only banner text; its popup title and text appear further down.
         */
        var final_package_purchase_only_strategies_banner_text = "После обработки платежа, денежные средства перечисляются на стратегию. <u>Подробнее</u>"

    /**
     * Four numbered stages separated by real line feeds, unlike the escaped separators in the
     * package popups above.
     */
    var final_product_pif_replenish_bottom_content = "1. Обработка платежа – Денежные средства поступают на счет фонда\n2. Выдача паев -  Регистратор выдает паи\n3. Получение данных -  Управляющая компания получает информацию о выданных паях от регистратора\n4. Отображение информации – Полученные данные о выданных паях, появляется в личном кабинете."

    /**
     * Title of the fund-exchange final screen. The info, bottom title and bottom content follow
     * under their own keys.
     */
    var final_product_pif_exchange_title = "Заявка принята"
    var final_product_pif_exchange_info = "После обработки заявки регистратором, произойдет обмен паев. <u>Подробнее</u>"
    var final_product_pif_exchange_bottom_title = "Этапы покупки продукта"
    /**
     * Three numbered stages joined by real line feeds.
     */
    var final_product_pif_exchange_bottom_content = "1. Обработка заявления. Регистратор обрабатывает заявку и обменивает паи.\n2. Получение данных. Управляющая компания получает информацию об обмене паев от регистратора\n3. Отображение информация.  Полученные данные об обмене паев появляются в личном кабинете."

    /**
     * Title of the strategy sale final screen. The info text ends with an underlined prompt.
     */
    var final_product_du_sale_title = "Заявление принято"
    var final_product_du_sale_info = "После обработки распоряжения на вывод, денежные средства будут перечислены на договор. <u>Подробнее</u>"
    /**
     * Transfer period shown as text, not a count of days.
     */
    var final_product_du_sale_money_transfer_period_value = "До 10 рабочих дней"
    /**
     * Info shown when a sale request waits for trading to resume.
     */
    var final_product_du_block_sale_info = "Распоряжение на вывод будет исполнено после возобновления торгов"

    /**
     * Replenish final title. The requisite variant below has different wording under its own key.
     */
    var final_product_du_replenish_title = "Платеж принят"
    /**
     * final_product_requisite_replenish_title differs by one letter from
     * final_product_requisites_replenish_title further down. Both exist with different defaults
     * and separate addLexem keys, so an update must use the exact spelling.
     */
    var final_product_requisite_replenish_title = "Заявка принята"
    /**
     * Combines <b> for the opening phrase and <u> for the closing prompt in one line.
     */
    var final_product_du_replenish_info = "<b>Почти готово!</b> После обработки платежа, денежные средства перечисляются на договор. <u>Подробнее</u>"
    var final_product_du_replenish_bottom_title = "Этапы покупки продукта"
    /**
     * Four numbered stages joined by real line feeds.
     */
    var final_product_du_replenish_bottom_content = "1. Обработка платежа – Денежные средства поступают на договор\n2. Покупка ценных бумаг -  Управляющий покупает ценные бумаги\n3. Получение данных - Управляющая компания получает информацию о купленных бумагах\n4. Отображение информации – Полученные данные о купленных бумагах, появляются в личном кабинете."

    /**
     * Bottom sheet for withdrawals from a strategy contract: title here, three stages in the
     * content below.
     */
    var final_product_du_sell_bottom_title = "Вывод средств из договора"
    var final_product_du_sell_bottom_content = "1. Обработка распоряжения. Управляющая компания обрабатывает поступившие распоряжение на вывод и закрывает договор.\n2. Продажа ценных бумаг, Распродаются ценные бумаги, входящие в договор.\n3. Перевод на банковский счет. После удержаний комиссий и налога оставшиеся денежные средства перечисляются на ваш банковский счет"

    /**
     * Three numbered stages for a strategy exchange.
     */
    var final_product_du_exchange_bottom_content = "1. Обработка заявления. Управляющая компания обрабатывает поступившее распоряжение на обмен стратегии.\n2. Продажа ценных бумаг. Распродаются ценные бумаги, входящие в договор.\n3. Закупка ценных бумаг.  После удержаний комиссий и налога на оставшиеся денежные средства закупаются ценные бумаги в рамках нового ИИС."

    /**
     * Title and info for the final screen of an account exchange; the bottom title follows.
     */
    var final_product_iis_exchange_title = "Заявление принято"
    var final_product_iis_exchange_info = "После обработки заявления на обмен ИИС произойдет продажа ценных бумаг в договоре и закупка новых в рамках нового ИИС. <u>Подробнее</u>"
    var final_product_iis_exchange_bottom_title = "Этапы обмена стратегии ИИС"

    /**
     * Same default title as the other package popups, kept as its own key.
     */
    var final_package_purchase_only_strategies_popup_title = "Этапы покупки продукта"
    // The separators here are a literal backslash followed by "n", not line breaks.
    var final_package_purchase_only_strategies_popup_text = "Обработка платежа\\nДенежные средства поступают на договоры\\n\\n\\nПокупка ценных бумаг\\nУправляющий покупает ценные бумаги\\n\\n\\nПолучение данных\\nУправляющая компания получает информацию о купленных бумагах\\n\\n\\nОтображение информация\\nПолученные данные о купленных бумагах, появляются в личном кабинете"

    /**
     * buildString runs its block once, while the object is being initialised, and stores the
     * finished String. A single append like this yields exactly the literal.
     */
    var position_details_info_currency_subtitle = buildString {
        append("При изменении валюты, происходит простая конвертация по курсу ЦБ от первоначальных значений")
    }
    /**
     * Two appends with no separator between them. The first piece ends with ". ", so the sentences
     * come out joined by one space.
     */
    var position_details_info_currency_subtitle2 = buildString {
        append("Информация указана с учетом планируемых к совершению операций. Сведения о планируемых операциях доступны в разделе «История». ")
        append("Фактические параметры портфеля, в том числе количество активов и оценочная стоимость, будут указаны после совершения сделок.")
    }
    /**
     * Single-append hint texts for the position details screen. They are ordinary Strings after
     * initialisation and addLexem replaces them whole.
     */
    var position_details_info_isin_hint = buildString {
        append("Международный идентификационный код ценной бумаги")
    }
    var position_details_info_assessed_value_hint = buildString {
        append("Текущая стоимость")
    }
    var position_details_info_financial_result_hint = buildString {
        append("Прирост актива")
    }
    /**
     * Report hint texts, each built from one append and replaceable under its own key.
     */
    var report_selected_products_not_included_period = buildString {
        append("Отчет не сформируется c\u043e стратегиям и/или фондами, которые не входят в выбранный период")
    }
    /**
     * Message for the case where none of the chosen products falls into the period.
     */
    var report_all_selected_products_not_included_period = buildString {
        append("Ни одна стратегия и фонд не входят в выбранный период")
    }
    /**
     * Section labels for the product selection list of reports.
     */
    var report_name_products_select_unavailable = buildString {
        append("Не входят в выбранный период")
    }
    var report_name_products_select_available = buildString {
        append("Входят в выбранный период")
    }
    /**
     * Group labels for the report product selector.
     */
    var report_name_products_select_iis = buildString {
        append("ИИС")
    }
    var report_name_products_select_contract = buildString {
        append("Договоры")
    }
    var report_name_products_select_fund = buildString {
        append("ПИФы")
    }
    /**
     * Question shown above the report product selector.
     */
    var report_name_products_select_hint = buildString {
        append("По каким сделать отчет?")
    }
    /**
     * Empty-state texts for the reports list.
     */
    var portfolio_reports_unavailable_text = buildString {
        append("Скоро здесь будут отчеты")
    }
    var portfolio_reports_empty_list = buildString {
        append("У вас пока что нет заказанных отчетов")
    }
    /**
     * A no-break space and a real "\n" inside one append. The second line warns that the final
     * amount may differ.
     */
    var pif_sell_information = buildString {
        append("Паи закрываются регистратором по котировке на\u00a0дату закрытия сделки.\nИтоговая сумма вывода может отличаться")
    }
    /**
     * Execution period shown as text.
     */
    var pif_sell_period_execution = buildString {
        append("до 3-х рабочих дней")
    }
    /**
     * One-sentence note about withdrawing from a strategy.
     */
    var du_sell_information = buildString {
        append("После продажи активов, входящих в договор, на ваш банковский счет будут перечислены денежные средства за вычетом налога.")
    }
    /**
     * Title, text and button of the pending identification screen, each a one-append String.
     */
    var pending_identification_title = buildString {
        append("Мы проверяем ваши данные, указанные при регистрации")
    }
    var pending_identification_text = buildString {
        append("Проверка данных занимает от 20 минут до нескольких часов. Пока вы можете просматривать информацию по своим инвестициям, подавать заявки на новые продукты или обратиться в поддержку. После успешной проверки вам будут доступны все функции личного кабинета.")
    }
    var pending_identification_button = buildString {
        append("Понятно")
    }
    /**
     * Failure message for a fast-payment status check, plus the button title and subtitle that
     * follow.
     */
    var payment_sbp_failure_status_message = buildString {
        append("Не удалось получить статус оплаты. Проверьте в приложении своего банка и при необходимости повторите операцию")
    }
    var payment_sbp_button_title = buildString {
        append("Оплатить через")
    }
    var payment_sbp_button_subtitle = buildString {
        append("в приложении своего банка")
    }
    /**
     * The first append ends with a space, so the &minSum& token follows after exactly one space.
     * The token is stored literally and filled by whoever displays it.
     */
    var payment_min_limit = buildString {
        append("Минимальная сумма пополнения ")
        append("&minSum&")
    }
    /**
     * Same two-part build with the &maxSum& token at the end.
     */
    var payment_max_limit = buildString {
        append("Максимальная сумма для выбранного способа пополнения ")
        append("&maxSum&")
    }
    /**
     * The &maxSumIis& token is followed in the same append by the rest of the sentence, so the
     * token sits mid-sentence.
     */
    var payment_max_iis_limit = buildString {
        append("На ИИС можно внести не более ")
        append("&maxSumIis& в текущем году")
    }
    /**
     * Generic failure message for replenishing a product.
     */
    var payment_failure_message = buildString {
        append("Не удалось пополнить продукт. Попробуйте повторить операцию.")
    }
    /**
     * Uses <br> for a line break and <u> around the prompt. Both tags stay in the text.
     */
    var package_amounts_banner_text = buildString {
        append("Рассказываем, что будет дальше.<br>")
        append("<u>Подробнее</u>")
    }
    /**
     * Title for the banner details.
     */
    var package_amounts_banner_detail_title = buildString {
        append("Рассказываем, что делать дальше")
    }
    /**
     * Tracing the calls gives "Выберите…\n\nПополните…\n\nВам поступит…\n\nГотово!…": each
     * appendLine() adds one line feed, so the four steps are parted by exactly one blank line and
     * the text has no trailing break.
     */
    var package_amounts_banner_detail_text = buildString {
        append("Выберите сумму инвестирования")
        appendLine()
        appendLine()
        appendLine("Пополните счет с карты любого банка")
        appendLine()
        appendLine("Вам поступит логин и пароль по СМС")
        appendLine()
        append("Готово! Вы - инвестор")
    }
    /**
     * Operation name label, built from one append.
     */
    var operation_name_change_date = buildString {
        append("Анкетные данные")
    }
    /**
     * Builds "Посмотрите подробности\nи инвестируйте онлайн", two lines joined by the single line
     * feed from appendLine().
     */
    var offer_banner_text = buildString {
        append("Посмотрите подробности")
        appendLine()
        append("и инвестируйте онлайн")
    }
    /**
     * Explanation of when the share price used for redemption is fixed.
     */
    var mf_sell_share_value = buildString {
        append("Стоимость, по которой будет погашен пай, фиксируется на следующий рабочий день после даты подачи заявки на погашение.")
    }
    /**
     * Tax note with the rate and conditions written into the sentence.
     */
    var mf_sell_final_ndfl = buildString {
        append("Налог на доход в размере 13%. Не взимается при владении паями фонда от 3 лет и доходе, не превышающем 3 млн ₽")
    }
    /**
     * Builds the description, a line feed, then three rate lines with the last one having no
     * trailing break. The result has the same characters as mf_sell_agent_deduction at the end of
     * the object, but the two are separate keys.
     */
    var mf_sell_final_agent_deduction = buildString {
        append("Это сумма, которая удерживается у пайщика управляющей компанией единовременно при погашении паев. При наличии скидки стоимость пая, по которой погашаются паи, уменьшается по сравнению с расчетной.")
        appendLine()
        appendLine("1,5% - владение паями 365 календарных дней и менее")
        appendLine("1% - владение от 366 до 730 календарных дней")
        append("0% - от 731 календарного дня")
    }

    /**
     * Hint for the purchase amount on position details.
     */
    var position_details_info_purchase_amount_hint : String =
        "Сумма, потраченная на покупку на момент приобретения"

    /**
     * Content and header of the suspended-purchase block. The header underlines the status word
     * with <u>.
     */
    var product_details_pif_block_operation_buy_content : String =
        "Выдача паев регистратором временно приостановлена. Мы сообщим и проведем операцию как только ситуация изменится"
    var product_details_pif_block_operation_buy_header : String =
        "Заявка на приобретение паев <u>приостановлена</u>"

    var product_details_pif_block_operation_buy_exchange_title : String =
        "Выдача и обмен паев"
    /**
     * The + joins two literals, and the "\n" at the end of the first gives a line break between
     * the sentences.
     */
    var product_details_pif_block_operation_buy_exchange_content : String =
        "Ваши заявки на выдачу и обмен приостановлены.\n" +
                "Мы сообщим и проведем операцию как только ситуация изменится."
    var product_details_pif_block_operation_buy_exchange_header : String =
        "Ваши заявки на приобретение и обмен <u>приостановлены</u>"

    /**
     * Same two-part layout for the purchase-and-redemption case.
     */
    var product_details_pif_block_operation_buy_sell_content : String =
        "Ваши заявки на выдачу и погашение приостановлены.\n" +
                "Мы сообщим и проведем операцию как только ситуация изменится."

    /**
     * The plain and block variants of the contract deposit title, content and header start from
     * identical texts but remain separate keys.
     */
    var product_details_du_operation_buy_title : String =
        "Ввод денежных средств"
    var product_details_du_operation_buy_content : String =
        "Обработка платежа занимает до 2 рабочих дней. После обработки, информация обновится в приложении. Детали по платежу вы можете посмотреть в \"Истории\"."
    var product_details_du_operation_buy_header : String =
        "Ввод денежных средств в <u>обработке</u>"
    var product_details_du_block_operation_buy_title : String =
        "Ввод денежных средств"
    var product_details_du_block_operation_buy_content : String =
        "Обработка платежа занимает до 2 рабочих дней. После обработки, информация обновится в приложении. Детали по платежу вы можете посмотреть в \"Истории\"."
    var product_details_du_block_operation_buy_header : String =
        "Ввод денежных средств в <u>обработке</u>"

    /**
     * Title, content and header for a withdrawal in progress.
     */
    var product_details_du_operation_sell_title : String =
        "Вывод средств"
    var product_details_du_operation_sell_content : String =
        "После продажи активов входящих в договор, удержания комиссий и налога оставшиеся денежные средства перечисляются на ваш банковский счет."
    var product_details_du_operation_sell_header : String =
        "Распоряжение на вывод <u>в обработке</u>"
    /**
     * Notice about conversion when the withdrawal currency differs from the strategy's.
     */
    var product_details_du_operation_sell_other_currency : String =
        "Валюта, в которой будут выведены средства, отличается от валюты стратегии. При выводе средств произойдет конвертация по курсу на день вывода."

    /**
     * The content below is the deposit content and the withdrawal content joined with "\n". A
     * server update to either of those keys does not change this combined field.
     */
    var product_details_du_operation_buy_sell_title : String =
        "Ввод и вывод средств"
    var product_details_du_operation_buy_sell_content : String =
        "Обработка платежа занимает до 2 рабочих дней. После обработки, информация обновится в приложении. Детали по платежу вы можете посмотреть в \"Истории\".\n" +
                "После продажи активов входящих в договор, удержания комиссий и налога оставшиеся денежные средства перечисляются на ваш банковский счет."
    var product_details_du_operation_buy_sell_header : String =
        "Ввод и вывод средств <u>в обработке</u>"
    /**
     * Title, content and header for a suspended withdrawal.
     */
    var product_details_du_block_operation_sell_title : String =
        "Вывод средств"
    var product_details_du_block_operation_sell_content : String =
        "Ваше распоряжение на вывод приостановлено. Мы сообщим и проведем операцию как только ситуация изменится"
    var product_details_du_block_operation_sell_header : String =
        "Распоряжение на вывод <u>приостановлено</u>"

    /**
     * Header for the case where deposit and withdrawal are both suspended.
     */
    var product_details_du_block_operation_buy_sell_header : String =
        "Ввод и вывод средств <u>приостановлены</u>"

    /**
     * Button labels for blocked products.
     */
    var product_blocked_replenish_button : String =
        "Пополнить счет"
    var product_blocked_sell_button : String =
        "Продолжить вывод"

    /**
     * Method fragment used in texts about how to top up. The two texts below carry a %method%
     * token.
     */
    var product_conditions_how_to_up_qualified_method_text : String =
        "по реквизитам"
    /**
     * %method% sits mid-sentence, followed by a fixed conversion note that stays the same whatever
     * replaces the token.
     */
    var product_conditions_how_to_up_multicurrency_rub_text : String =
        "Со счета в рублях - %method%. Конвертация в валюте продукта по курсу Сигма Финанс."
    var product_conditions_how_to_up_multicurrency_foreign_text : String =
        "Со счета в иностранной валюте - по реквизитам."
    var product_conditions_how_to_up_method_text : String =
        "по карте или по реквизитам"
    var product_conditions_how_to_up_rub_text : String =
        "Со счета в рублях - %method%"

    /**
     * The %horizons% token sits inside <b> together with the word for years, so only the number
     * should replace it.
     */
    var product_conditions_horizons_periods : String =
        "При оформлении вы выбираете срок инвестирования - <b>%horizons% лет</b>"

    /**
     * Note on early termination and the minimum term for tax deductions, with the term in bold.
     */
    var product_conditions_horizons_minimal_invest_period : String =
        "Вы можете расторгнуть договор досрочно, но для получения налоговых вычетов срок инвестирования должен быть не менее <b>3 лет.</b>"

    /**
     * Three lines joined by <br>, with bold commission figures, concatenated into one literal.
     */
    var product_conditions_bpif_main_info : String =
        "Ввод и вывод средств - <b>0% комиссии</b><br>" +
        "Проведение биржевых сделок - <b>0% комиссии</b><br>" +
        "Срок инвестирования неограничен"

    /**
     * Title and text shown when purchases are temporarily suspended.
     */
    var product_info_buy_title: String = "Операции временно приостановлены"

    var product_info_buy_text: String =
        "Вы можете пополнить договор, но в данный момент покупка данных инструментов временно приостановлена.\nАктивы не будут куплены."

    /**
     * Headers of in-progress fund operations use <u> around the status phrase, and each operation
     * has a header, title and content key.
     */
    var product_details_pif_operation_sell_header: String = "Заявка на погашение паев <u>в обработке</u>"

    var product_details_pif_operation_sell_title: String = "Погашение паев"

    var product_details_pif_operation_sell_content: String =
        "Обработка заявки регистратором занимает до 3 рабочих дней. Информация обновится в приложении. Статус заявки вы можете посмотреть в \"Истории\"."

    /**
     * Deposit in progress for fund shares: header, title and content.
     */
    var product_details_pif_operation_buy_header: String = "Платеж находится <u>в обработке</u>"

    var product_details_pif_operation_buy_title: String = "Ввод денежных средств"

    var product_details_pif_operation_buy_content: String =
        "Обработка платежа и выдача паев регистратором занимает до 2 рабочих дней.\nПосле выдачи паев, информация обновится в приложении. Детали по платежу вы можете посмотреть в \"Истории\"."

    /**
     * Exchange in progress: header, title and content.
     */
    var product_details_pif_operation_exchange_header: String = "Ваша заявка на обмен находится в обработке"

    var product_details_pif_operation_exchange_title: String = "Обмен паев"

    var product_details_pif_operation_exchange_content: String =
        "Обработка заявки и обмен паев регистратором занимает до 2 рабочих дней. Информация обновится в приложении. Статус заявки вы можете посмотреть в \"Истории\"."

    /**
     * The combined-operation variants below cover purchase+redemption, exchange+redemption,
     * purchase+exchange and all three, each with its own header, title and content.
     */
    var product_details_pif_operation_buy_sell_header: String = "Ваши заявки на приобретение и погашение находятся в <u>обработке</u>"

    var product_details_pif_operation_buy_sell_title: String = "Выдача и погашение паев"

    var product_details_pif_operation_buy_sell_content: String =
        "Ваши заявки на выдачу и погашение паев в обработке.\nОбычно это занимает до 3-х рабочих дней."

    var product_details_pif_operation_sell_exchange_header: String =
        "Ваши заявки на обмен и погашение находятся в <u>обработке</u>"

    var product_details_pif_operation_sell_exchange_title: String = "Обмен и погашение паев"

    var product_details_pif_operation_sell_exchange_content: String =
        "Ваши заявки на обмен и погашение паев в обработке.\nОбычно это занимает до 3-х рабочих дней."

    var product_details_pif_operation_buy_exchange_header: String =
        "Ваши заявки на приобретение и обмен находятся в <u>обработке</u>"

    var product_details_pif_operation_buy_exchange_title: String = "Выдача и обмен паев"

    var product_details_pif_operation_buy_exchange_content: String =
        "Ваши заявки на выдачу и обмен паев в обработке.\nОбычно это занимает до 3-х рабочих дней."

    var product_details_pif_operation_buy_sell_exchange_header: String =
        "Заявки на выдачу, обмен и погашение находятся в <u>обработке</u>"

    var product_details_pif_operation_buy_sell_exchange_title: String =
        "Обмен, выдача и погашение паев"

    var product_details_pif_operation_buy_sell_exchange_content: String =
        "Ваши заявки на выдачу, обмен и погашение паев в обработке.\nОбычно это занимает до 3-х рабочих дней."

    /**
     * Suspended variants mirror the in-progress ones, with <u> marking the suspension word.
     */
    var product_details_pif_block_operation_sell_header: String =
        "Заявка на погашение паев <u>приостановлена</u>"

    var product_details_pif_block_operation_sell_title: String = "Погашение паев"

    var product_details_pif_block_operation_sell_content: String =
        "Заявка на погашение паев приостановлена. Мы сообщим и проведем операцию как только ситуация изменится"

    var product_details_pif_block_operation_buy_title: String = "Покупка паев"

    var product_details_pif_block_operation_exchange_header: String =
        "Заявка на <u>обмен паев</u> приостановлена"

    var product_details_pif_block_operation_exchange_title: String = "Обмен паев"

    var product_details_pif_block_operation_exchange_content: String =
        "Ваша заявка на обмен приостановлена. Мы сообщим и проведем операцию как только ситуация изменится"

    /**
     * Header and title for suspended purchase and redemption. The content for this case is
     * declared near the top of this group.
     */
    var product_details_pif_block_operation_buy_sell_header: String =
        "Ваши заявки на приобретение и погашение <u>приостановлены</u>"

    var product_details_pif_block_operation_buy_sell_title: String = "Выдача и погашение паев"

    var product_details_pif_block_operation_sell_exchange_header: String =
        "Ваши заявки на обмен и погашение <u>приостановлены</u>"

    var product_details_pif_block_operation_sell_exchange_title: String =
        "Обмен и погашение паев"

    var product_details_pif_block_operation_sell_exchange_content: String =
        "Ваши заявки на обмен и погашение приостановлены.\nМы сообщим и проведем операцию как только ситуация изменится."

    /**
     * Header, title and content for all three operations suspended together.
     */
    var product_details_pif_block_operation_buy_sell_exchange_header: String =
        "Ваши заявки на обмен, выдачу и погашение <u>приостановлены</u>"

    var product_details_pif_block_operation_buy_sell_exchange_title: String =
        "Обмен, выдача и погашение паев"

    var product_details_pif_block_operation_buy_sell_exchange_content: String =
        "Ваши заявки на выдачу, обмен и погашение приостановлены.\nМы сообщим и проведем операцию как только ситуация изменится."

        /**
         * Info text shown when some sales are suspended, with a real "\n" before the advice
         * sentence.
         */
        var product_info_sell_text = "Вы можете подать распоряжение на вывод, но в данный момент продажа некоторых продуктов с иностранными активами временно приостановлена.\nМы не рекомендуем сейчас это делать по неторгуемым инструментам."

        var product_info_sell_title = "Операции временно приостановлены"

        /**
         * Texts for when another tax-advantaged account cannot be opened; title and text are
         * separate keys.
         */
        var product_invest_cant_have_more_iis_text = "Открытие одновременно нескольких стратегий ИИС невозможно законодательно. Пожалуйста, выберите другую стратению для инвестирования."

        var product_invest_cant_have_more_iis_title = "У вас уже открыт ИИС в УК Пример Инвест"

        var product_invest_cant_invest_more_iis_text = "Пожалуйста, выберите другую стратегию для инвестирования"

        var product_invest_cant_invest_more_iis_title = "ИИС можно пополнить только на 1 млн рублей в год"

        /**
         * Transition texts carry the &mobileName& token, delimited by ampersands rather than
         * percent signs.
         */
        var product_invest_du_iis_transition_text = "Выбранная инвестиционная стратегия уже есть в вашем портфеле. Вы можете пополнить ее без оформления нового договора."

        var product_invest_du_iis_transition_text_full_iis = "Вы можете пополнить выбранную инвестиционную стратегию \"&mobileName&\" без ИИС"

        var product_invest_du_iis_transition_title = "Деньги будут переведены на \"&mobileName&\""

        var product_invest_du_iis_transition_title_full_iis = "ИИС можно пополнить только на 1 млн рублей в год"

        /**
         * &yield& is followed by a literal "%", so a replacement of "12" gives "12%" in the
         * displayed sentence.
         */
        var product_invest_register_iis_linked_strategy_text = "У Вас уже открыт ИИС в Пример Инвест, поэтому выбранная инвестиционная стратегия с ожидаемой доходностью &yield&% будет оформлена без открытия ИИС"

        var product_invest_register_iis_linked_strategy_text_full_iis = "Оформите выбранную инвестиционную стратегию \"&mobileName&\" без ИИС с ожидаемой доходностью &yield&%"

        /**
         * Title with &mobileName& inside escaped quotes.
         */
        var product_invest_register_iis_linked_strategy_title = "Оформление стратегии \"&mobileName&\""

        var product_invest_register_iis_linked_strategy_title_full_iis = "ИИС можно пополнить только на 1 млн рублей в год"

        /**
         * Commission section titles and hints.
         */
        var product_mf_commission_title = "Услуги управления"

        var product_no_buy_text = "Договор уже готов. Внесите деньги и\u00a0начните получать доход"

        var product_no_buy_title = "Продукт не оплачен"

        /**
         * Hint about the purchase surcharge, with the maximum rate in the sentence.
         */
        var product_pif_increment_hint = "При внесении средств в фонды взимается комиссия (надбавка). Максимум – до 1,5% за одну операцию. Чем больше сумма внесения средств, тем ниже комиссия."

        var product_pif_increment_title = "Комиссия за пополнение (надбавка)"

        /**
         * Hint about the redemption discount, stored as one paragraph.
         */
        var product_pif_sell_hint = "Если средства были инвестированы на короткий срок, при выводе придется уплатить комиссию. Чтобы сэкономить, рекомендуем инвестировать в долгую. В большинстве наших фондов после 2 лет –  0% комиссия на вывод, а некоторых – раньше."

        var product_pif_sell_title = "Комиссия за вывод (скидка)"

        var product_rf_commission_title = "Комиссия за досрочное расторжение"

        /**
         * Labels and texts of the sale warning dialog and its success state.
         */
        var product_sell_warning_consult = "Проконсультироваться"

        var product_sell_warning_continue = "Продолжить вывод средств"

        var product_sell_warning_contract_skip = "Оставить договор"

        var product_sell_warning_fund_skip = "Оставить паи"

        var product_sell_warning_success_button = "Понятно"

        var product_sell_warning_success_description = "Мы свяжемся с вами в течение 1-го рабочего дня"

        var product_sell_warning_success_title = "Заявка отправлена!"

        var product_sf_commission_title = "Комиссия за успех"

        /**
         * Tax deduction hint with the rate and yearly cap written into the sentence.
         */
        var product_tax_deduction_hint = "При открытии ИИС возможен налоговый вычет в размере 13% от суммы, внесенной на ИИС в течение календарного года. В расчет идет пополнение максимум на 400 000 ₽ в год."

        var product_uf_commission_title = "Комиссия за размещение"

        /**
         * Registration step texts: phone title, actions and disclaimers.
         */
        var reg_launch_enter_phone_title = "Введите телефон"

        var reg_step_1_action = "Продолжить"

        /**
         * Contains an <a> tag with a document address as its target; the whole disclaimer is
         * replaced as one string.
         */
        var reg_step_1_disclaimer = "Я <a href=https://docs.example/personal-data-consent.pdf>даю согласие</a> на обработку своих персональных данных УК «Пример-Инвест» и подтверждаю, что являюсь фактическим пользователем абонентского номера"

        var reg_step_1_phone_dummy = "Похоже на опечатку. Пожалуйста, проверьте введенный номер телефона"

        /**
         * Validation message stating the expected ten digits without a country prefix.
         */
        var reg_step_1_phone_invalid = "Введите свой номер мобильного телефона полностью (10 цифр без +7 или 8)"

        var reg_step_2_action = "К вводу адреса"

        var reg_step_2_disclaimer = "Нажимая кнопку \"К вводу адреса\" я подтверждаю, что указанный email принадлежит мне."

    /**
     * Starts with a surrogate-pair escape that encodes one character outside the Basic
     * Multilingual Plane, followed by the instruction text.
     */
    var reg_step_3_address_description_select_value = "\uD83D\uDC4D Отлично! Нажимите «Готово», чтобы завершить регистрацию"
    var reg_step_3_address_description_info = "Начните вводить, а затем выберите свой адрес регистрации из списка"
    var reg_step_3_address_description_error = "Ваш адрес не найден. Пожалуйста, укажите его по отдельности"
    var reg_step_3_address_to_one_line = "Заполнить в одно поле"
    var reg_step_3_action = "Продолжить"
    var reg_step_2_scan_banner_title = "Сканировать паспорт"
    var reg_step_4_action = "Продолжить"
    /**
     * Embeds an <a> tag with href="#" around the required-information phrase.
     */
    var reg_step_4_disclaimer = "Нажимая кнопку \"Продолжить\" вы подтверждаете, что  ознакомлены с <a href=\"#\">обязательной информацией</a>"
    /**
     * Address of the electronic document agreement PDF.
     */
    var registration_edo_agreement = "https://storage.example/site-docs-storage/media/mk/docs/agreement_edo.pdf"
    /**
     * Uses the same &minSum& token name as payment_min_limit, inside a different sentence.
     */
    var registration_payment_error_info_2 = "Рекомендуем инвестировать не менее &minSum&"
    /**
     * Message offering to top up an existing account.
     */
    var replenish_your_iis = "Вы не можете открыть новый ИИС,но можете пополнить уже открытый:"
    var requisites_payment_confirmation_title = "Инвестировать в подборку"
    var requisites_enter_bik_or_bank = "Введите БИК или наименование банка"
    var requisites_enter_payment_account = "Введите расчетный счет"
    var requisites_payment_waiting_pay_title = "Ожидаем оплату"
    var requisites_payment_waiting_pay_text = "Оплатите каждый продукт отдельным переводом в приложении своего банка.\nСрок исполнения до 2 рабочих дней."
    var repeat_risk_profile_title = "Инвестиционному профилю более 3-х лет"
    /**
     * Ends with the %profile% token inside «», after two paragraphs separated by "\n\n".
     */
    var repeat_risk_profile_text = "Инвестиционный профиль давно не\u00a0обновлялся. Вы можете оставить его без изменений, или пройти инвестиционное профилирование заново, если действующий профиль не\u00a0актуален.\n\nТекущий профиль: «%profile%»"

    // Requisites (RUB)
    var requisites_payment_recipient_name_rub = "Получатель"
    var requisites_payment_recipient_account_rub = "Счёт получателя"
    var requisites_payment_bank_name_rub = "Банк получателя"
    var requisites_payment_bank_BIC_rub = "БИК"
    var requisites_payment_bank_account_rub = "Корр. счет"
    var requisites_payment_bank_KPP_rub = "КПП"
    var requisites_payment_bank_INN_rub = "ИНН"
    var requisites_payment_purpose_rub = "Назначение платежа"

    // Requisites (Other)
    var requisites_payment_recipient_name_other = "Beneficiary"
    /**
     * Field labels for foreign-currency payment details, written in English.
     */
    var requisites_payment_recipient_account_other = "Beneficiary’s Account"
    var requisites_payment_bank_name_other = "Beneficiary Bank"
    var requisites_payment_bank_address_other = "Beneficiary’s Bank Address"
    var requisites_payment_correspondent_bank_other = "Intermediary"
    var requisites_payment_correspondent_bank_swift_other = "Intermediary’s Bank SWIFT"
    var requisites_payment_correspondent_bank_account_other = "Intermediary's Bank Account"
    var requisites_payment_purpose_other = "Payment Details"
    /**
     * Title, text and two action labels of the payment completion hint.
     */
    var hint_payment_completion_title = "Завершить оплату"
    var hint_payment_completion_text = "Если вы уже перевели деньги через приложение своего банка, ожидайте начисления средств в течение 2 рабочих дней."
    var hint_payment_completion_target_action = "Я совершил перевод"
    var hint_payment_completion_no_target_action = "Я еще не закончил"
    /**
     * Image address and title of the final screen while waiting for funds.
     */
    var purchase_final_image_requisites = "https://storage.example/lmk/images/WAITING.png"
    var final_product_requisites_replenish_title = "Ожидаем поступление средств"
    /**
     * Texts for the showcase collection screen.
     */
    var showcase_collection_action = "Подробнее"
    var showcase_detail_collections_message = "Инвестиции в несколько фондов увеличивают потенциальную доходность. А также позволяют лучше сбалансировать портфель по отраслям и типу бумаг."
    /**
     * %news_name% token inside «» quotation marks.
     */
    var showcase_detail_collections_title = "Инвестируйте в составе подборки «%news_name%»"
    var showcase_detail_collections_to_all = "Инвестировать в подборку"
    var showcase_detail_collections_to_single = "Инвестировать в 1 продукт"
    /**
     * Consultation popup texts, followed by the manager final texts.
     */
    var showcase_detail_consultation_popup_button = "Хорошо"
    var showcase_detail_consultation_popup_description = "Ваш инвестиционный консультант свяжется с вами в ближайшее время, чтобы ответить на все вопросы и уточнить детали"
    var showcase_detail_consultation_popup_title = "Спасибо!"
    var showcase_detail_qual_manager_final_description = "С вами свяжется консультант в течение 30 минут"
    var showcase_detail_qual_manager_final_title = "Заявка принята"
    /**
     * Suggestion texts for the personal and default blocks.
     */
    var suggestions_default_text = "Новые продукты, которые вызовут интерес: "
    var suggestions_personal_block_title = "Специально для вас"
    var suggestions_default_block_title = "Эксклюзив"
    var suggestions_personal_detail_title = "Специально для вас"
    var suggestions_default_detail_title = "Новые продукты"
    var suggestions_personal_text = "На основании того, что вы уже покупали, мы подобрали для Вас персональную подборку продуктов, которая может стать Вам интересной"

    /**
     * Three lines start with the tokens %s1%, %s2% and %s3%, each followed by " - " and a holding
     * period, so each token stands for one rate.
     */
    var sale_commission_hint_text =
        "Скидка – это сумма, которая удерживается у пайщика управляющей компанией единовременно при погашении паев. При наличии скидки стоимость пая, по которой погашаются паи, уменьшается по сравнению с расчетной." +
                "\n%s1% - Владение паями 365 дней и менее" +
                "\n%s2% -  От 366 до 730 календарных дней" +
                "\n%s3% - От 731 календарных дней."
    /**
     * Title of the barriers info screen.
     */
    var structural_notes_info_title = "Как работают барьеры"
    var tax_deduction_final_button = "Вернуться"
    /**
     * Tab bar labels, each under its own addLexem key.
     */
    var tab_bar_history = "История"
    var tab_bar_showcase = "Что купить"
    var tab_bar_support = "Поддержка"
    var tab_bar_main = "Портфель"
    var tab_bar_help = "Чат"
    var tab_bar_news = "Интересное"
    var tab_bar_logout = "Выйти"

    /**
     * Title shown when an operation is not available.
     */
    var settings_scope_operation_not_available_title = "Операция недоступна"
    /**
     * Uses real "\n" breaks, including one blank line.
     */
    var tax_deduction_final_text = "Скоро мы сформируем заявление на\u00a0вычет. \nКогда оно будет готово – нужно будет подписать его в личном кабинете ФНС. \n\nНапомним об этом пуш-уведомлением. "
    var tax_deduction_final_title = "Заявка отправлена!"
    var tax_deduction_info_completed_description = "Подпишите заявление в личном кабинете ФНС и отслеживайте дальнейший статус вычета."
    var tax_deduction_info_completed_dontshow_button_title = "Больше не показывать"
    var tax_deduction_info_completed_go_button_title = "Перейти на nalog.ru"
    var tax_deduction_info_completed_title = "Заявление отправлено в налоговую"
    var tax_deduction_info_processing_button_title = "Понятно"
    var tax_deduction_info_processing_description = "Обычно это занимает несколько рабочих дней. Мы пришлем уведомление, когда заявление будет подготовлено и отправлено в ФНС."
    var tax_deduction_info_processing_title = "Заявление оформляется"
    var tax_deduction_info_rejected_close_title = "Закрыть"
    var tax_deduction_info_rejected_repeat_title = "Подать повторно"
    var tax_deduction_info_rejected_title = "Не удалось оформить вычет"
    var tax_deduction_period_disclaimer = "На следующем шаге необходимо указать реквизиты для перечисления денег, которые нужны для заявления, отправляемого в ФНС."
    var tax_deduction_preview_processing_text = "Мы уведомим вас когда нужно будет подписать заявление в налоговой →"
    /**
     * Uses <year> in angle brackets as its token, while report_ndfl_final_title uses {year} in
     * braces.
     */
    var tax_deduction_preview_processing_title = "Вычет за <year> оформляется"
    var tax_deduction_preview_rejected_text = "Подайте заявление повторно →"
    var tax_deduction_preview_rejected_title = "Не удалось оформить вычет за <year>"
    var tax_deduction_preview_success_text = "Подпишите его в личном кабинете ФНС на nalog.ru →"
    var tax_deduction_preview_success_title = "Заявление на вычет за <year> отправлено"
    /**
     * Alert shown while chat is unavailable.
     */
    var chat_tech_alert_text = "Мы проводим технические работы, чат временно недоступен."
    /**
     * Informer texts for qualification states use bare <li> markers after "\n", like
     * abaccount_promo_text.
     */
    var informer_qual_accepted_title = "Нужен статус квалифицированного инвестора"
    var informer_qual_accepted_description = "После подтверждения статуса вы получите:\n<li>Доступ ко всем премиум продуктам\n<li>Персонального инвест консультанта\n<li>Возможность инвестировать в инструменты с наибольшей доходностью"
    var informer_qual_accepted_first_btn = "Получить статус"
    var informer_qual_accepted_second_btn = "Посмотреть продукт"
    var informer_qual_in_process_title = "Заявка в обработке"
    var informer_qual_in_process_description = "Мы уже рассматриваем заявку на получение статуса квалифицированного инвестора. После подтверждения статуса вы получите:\n<li>Доступ ко всем премиум продуктам\n<li>Персонального инвест консультанта\n<li>Возможность инвестировать в инструменты с наибольшей доходностью"
    var informer_qual_in_process_first_btn = "Понятно"
    var informer_qual_declined_title = "Заявка отклонена"
    var informer_qual_declined_description = "К сожалению, было принято решение об отказе в признании Вас квалифицированным инвестором. Подробная информация, содержащая в том числе причину отказа, отправлена на ваш адрес электронной почты"
    var informer_qual_declined_first_btn = "Подать еще раз"
    var informer_qual_declined_second_btn = "Понятно"
    /**
     * Informer texts for document errors.
     */
    var informer_qual_docs_error_title = "Прикрепите документы"
    var informer_qual_docs_error_description = "Произошла ошибка с прикрепленными файлами. Для принятия решения о признании вас квалифицированным инвестором, пожалуйста, отправьте скан-копии следующих документов:\n<li>Скан паспорта\n<li>Документ об образовании"
    var informer_qual_docs_error_first_btn = "Прикрепить документы"
    var informer_qual_docs_error_second_btn = "Напомнить позже"
    /**
     * Texts for the qualification banner and product screen.
     */
    var qual_banner_title = "Премиальный продукт"
    var qual_banner_text = "Нужен статус квалификации"
    var qual_product_main_title = "Что нужно для покупки?"
    var become_qual_investor = "Стать квалифицированным инвестором"
    var become_qual_investor_text = "Для этого свяжитесь с консультантом, или заполните форму самостоятельно"
    var qual_status = "Что дает статус"
    var qual_status_text = "У вас будут персональный консультант и\u00a0доступ ко всем премиум продуктам с\u00a0наибольшей доходностью"
    /**
     * Threshold condition with no-break spaces binding the amount and unit.
     */
    var qual_status_conditions = "Наличие активов, сумма которых превышает\u00a06\u00a0млн\u00a0₽"

    /**
     * Content shown when an operation is not available.
     */
    var settings_scope_operation_not_available_content =
        "Часть приложения заблокирована. Свяжитесь с поддержкой чтобы узнать подробнее."

    /**
     * Title with an emoji at the end.
     */
    var investideas_title = "Актуальные инвестидеи 🔥"

    /**
     * Texts for failed account loading.
     */
    var abaccount_loading_fail_title = "Не удалось загрузить счета"

    var abaccount_loading_fail_text = "Нажмите для повторной попытки получить счета"

    /**
     * Texts for the case where accounts cannot be connected.
     */
    var ab_account_no_webview_title = "Не удалось подключить счета Альфа-Банка"

    var ab_account_no_webview_content =
        "У вас ещё нет дебетовых счетов в\u00A0Альфа-Банке. Откройте счет в приложении или отделениях банка и попробуйте еще раз."

    /**
     * Calendar label and the note shown for blocked securities.
     */
    var calendar_payment = "Календарь"

    var calendar_payment_blocked =
        "Купоны и дивиденды по заблокированным ценным бумагам копятся на счетах Национального расчетного депозитария (НРД) в международном депозитарии Euroclear.\nВоспользоваться ими вы сможете после снятия ограничений Евросоюза в отношении НРД."

    /**
     * Hint text and title for expected income on shares.
     */
    var share_income_accure_hint_text =
        "Мы произвели расчет дохода по паям. Осуществим выплату не позднее 30 рабочих дней, начиная с 5 рабочего дня следующего месяца."

    var share_income_accure_hint_title = "Ожидается к выплате"

    /**
     * Planned income hint with no-break spaces; its title follows.
     */
    var share_income_panned_accure_hint_text =
        "Произведем расчет размера дохода 31\u00A0марта 2022 года. Размер дохода определяется, как сумма всех полученных в\u00A0состав имущества фонда дивидендов и\u00A0купонных доходов по ценным бумагам, входящих в состав фонда."

    var share_income_panned_accure_hint_title = "Расчет размера дохода по ОПИФ"

    /**
     * Showcase consult final texts.
     */
    var showcase_detail_consult_title = "Заявка отправлена"

    var showcase_detail_consult_text = "Ожидайте звонка, с вами свяжется консультант"

    /**
     * A default amount kept as text; "1500".toInt() yields 1500. It is replaced under
     * autopayment_default_sum.
     */
    var autopayment_default_sum = "1500"

    /**
     * Risk profile texts. The text below ends with the bare word clientRiskProfileName, which has
     * no delimiters around it.
     */
    var showcase_product_risk_profile_title = "Нужен риск-профиль"

    var showcase_product_risk_profile_text =
        "Продукт доступен инвесторам с риск-профилем: clientRiskProfileName"

    var showcase_product_risk_profile_button = "Получить"

    /**
     * Sheet texts for the risk profile requirement.
     */
    var showcase_risk_profile_sheet_title = "Нужен риск-профиль"

    var showcase_risk_profile_sheet_text =
        "Для инвестирования в продукт необходимо пройти инвестиционное профилирование.\nВы можете заказать обратный звонок у инвестиционного консультанта"

    /**
     * Texts for the case without an investment profile.
     */
    var sheet_no_rp_title = "Нужен инвестиционный профиль"

    var sheet_no_rp_text =
        "Инвестиционный профиль определяет ваши инвестиционные цели на\u00A0определенный период времени и\u00A0уровень допустимого риска, который вы\u00A0способны нести в\u00A0этот период времени."

    var sheet_no_rp_button = "Получить профиль"

    /**
     * Texts for the case with a profile. The title ends with the bare word riskProfileName, and
     * the text contains clientRiskProfileName.
     */
    var sheet_with_rp_button = "Сменить профиль"

    var sheet_with_rp_text =
        "Для инвестирования в продукт необходим clientRiskProfileName риск-профиль."

    var sheet_with_rp_title = "Ваш инвестиционный профиль riskProfileName"

    /**
     * Final texts for risk profile and individual management requests.
     */
    var showcase_detail_risk_profile_final_title = "Заявка отправлена"

    var showcase_idu_final_title = "Заявка принята"

    var showcase_idu_final_description = "С вами свяжется консультант в течение 30 минут"

    var showcase_detail_risk_profile_final_description =
        "Ожидайте звонка, с вами свяжется консультант"

    /**
     * Offer texts for filling in the form through a public portal or by hand.
     */
    var reg_esia_offer_title = "Заполните анкету"

    var reg_esia_offer_text =
        "Необходимо, чтобы оформить вашу первую инвестицию. Заполните быстро:"

    var reg_esia_offer_esia = "Заполнить через Госуслуги"

    var reg_esia_offer_manual = "Заполнить вручную"

    /**
     * trimIndent drops the blank first and last lines and strips the shared 12-space indent,
     * giving "%managerName%\nТел.: %phone%\ntg: %telegram%". A replacement through addLexem is
     * stored as sent, without trimIndent.
     */
    var template_manager_contacts_with_telegram =
        """
            %managerName%
            Тел.: %phone%
            tg: %telegram%
    """.trimIndent()

    /**
     * Same trimming yields "%managerName%\nТел.: %phone%", the two-line version without the
     * messenger line.
     */
    var template_manager_contacts_without_telegram =
        """
            %managerName%
            Тел.: %phone%
    """.trimIndent()

    /**
     * Yield captions with bold figures in <b> tags.
     */
    var iis_strategy_yield = "<b>+13%</b> налоговый вычет по ИИС"

    var combo_strategy_yield = "<b>+13%</b> при оформлении на ИИС"

    /**
     * Texts for the investment profile bottom sheet and questionnaire.
     */
    var risk_profile_bottom_sheet_desc =
        "Инвестиционный профиль определяет Ваши инвестиционные цели на\u00A0определенный период времени и\u00A0уровень допустимого риска, который Вы\u00A0способны нести в\u00A0этот период времени."

    var risk_profile_bottom_sheet_title = "Определите инвестиционный профиль"

    var risk_profile_multi =
        "Можно выбрать несколько ответов на вопрос анкеты"

    var risk_profile_one =
        "Дайте однозначный ответ на вопрос анкеты"

    var risk_profile_title = "Определение инвест. профиля"

    /**
     * Purchase check texts use {strategy.mobileName} in braces. The unsuccess text also holds
     * {clientRiskProfile.name} inside escaped quotes.
     */
    var risk_profile_purchase_success_title =
        "Инвестиционный профиль подходит"

    var risk_profile_purchase_success_text =
        "Для инвестирования в «{strategy.mobileName}»."

    var risk_profile_purchase_unsuccess_text        = "Для инвестирования в\u00A0продукт «{strategy.mobileName}» допустимый риск вашего инвестиционного профиля должен быть не\u00A0ниже \"{clientRiskProfile.name}\"."

    /**
     * Offer texts for the case where only the passport scan is left.
     */
    var reg_esia_offer_title_with_passport          = "Осталось отсканировать паспорт"
    var reg_esia_offer_text_with_passport           = "Это нужно, чтобы оформить вашу первую инвестицию"
    var reg_esia_offer_esia_with_passport           = "Отсканировать паспорт"

    /**
     * The image starts empty. The text and title beside it have defaults, and all three are
     * addLexem keys.
     */
    var purchase_final_AB_image                     = ""
    var purchase_final_AB_text                      = "Подключите счета ПримерФинанса, чтобы не платить за эквайринг"
    var purchase_final_AB_title                     = "Плати без комиссии"
    var final_product_pif_sale_info                 = "После обработки платежа деньги поступят на счёт паевого фонда. Подробнее"

    /**
     * Info text after a data change request, with a blank line before the last sentence.
     */
    var personal_change_data_text                   = "Вы отправили заявку на изменение данных, проверка занимает до 2-х рабочих дней.\n\nСообщим о готовности в уведомлениях."

    /**
     * Texts for the partners and premium sections.
     */
    var alfa_showcase_partners                      = "Партнеры"

    var alfa_wealth_status_text                     = "Премиум"
    var alfa_wealth_error                           = "Попробуйте обновить или открыть раздел Example Premium позже"
    var alfa_wealth_filters_price                   = "Цена"
    var alfa_wealth_filters_title                   = "Фильтры"
    var alfa_wealth_filters_button                  = "Сохранить"
    /**
     * Notice about changing the phone number.
     */
    var personal_change_data_phone                  = "Изменить телефон пока можно только в\u00A0офисе. Скоро добавим в\u00A0приложение"

    /**
     * Minimum holding term for the account, stated in the sentence.
     */
    var iis_ownership_duration = "Чтобы не потерять право на получение налоговых вычетов, необходимо не закрывать ИИС минимум 3 года с даты первого пополнения."

    /**
     * Calculator captions.
     */
    var calculator_title                            = "Калькулятор доходности"
    var calculator_desc                             = "Рассчитайте свой доход"
    var calculator_hint                             = "При увеличении срока и суммы инвестирования действует эффект сложного процента, и ваш финансовый результат увеличивается\u0020\uD83D\uDC4C"
    var calculator_invest                           = "Вложить"
    var calculator_montly_invest                    = "Ежемесячно пополнять"
    var calculator_period                           = "На срок"
    /**
     * Starts empty, with pif_calculator_hint as its addLexem key.
     */
    var pif_calculator_hint                         = ""

    var final_product_pif_sell_bottom_title         = "final_product_pif_sell_bottom_title"
    var final_product_pif_sell_bottom_content       = "final_product_pif_sell_bottom_content"

    /**
     * Shared labels for periods and operation names.
     */
    var common_expiration_1_days                    = "До 1 рабочего дня"
    var common_expiration_2_days                    = "До 2 рабочих дней"
    var common_du_replenish                         = "Инвестирование в стратегию"
    var common_du_sell                              = "Вывод средств из договора"
    var common_pif_replenish                        = "Покупка паев"
    var common_pif_sell                             = "Погашение паев"
    var common_package_replenish                    = "Инвестирование в подборку"
    var common_exchange_target                      = "Обменять"
    var common_pif_exchange1                        = "common_pif_exchange1"
    var common_pif_exchange2                        = "common_pif_exchange2"
    var common_iis_exchange1                        = "common_iis_exchange1"
    var common_iis_exchange2                        = "common_iis_exchange2"

    /**
     * Texts for full and partial withdrawals from a strategy.
     */
    var du_full_withdraw_text                       = "При полном погашении продаются все активы в составе стратегии и закрывается договор ДУ"
    var du_part_withdraw_error_text                 = "Максимальная сумма при\u00A0частичном выводе не должна превышать половины суммы \u2028на договоре"
    var du_part_withdraw_text                       = "Точная сумма комиссий и\u00A0налог будут посчитаны после проведения операции"
    var du_withdraw_hint_blocked_text               = "Продукт заблокирован"
    /**
     * %managementFee%% is a token followed by a literal percent, so replacing the token with "1,5"
     * gives "1,5%". The same holds for %successFee%%, and %days% takes a count.
     */
    var du_withdraw_hint_mfee_sfee_text             = "При выводе взимается комиссия за управление %managementFee%% и за успех %successFee%%. Операция проводится в\u00A0срок до %days% рабочих дней."
    /**
     * Management-fee-only variant of the same template.
     */
    var du_withdraw_hint_mfee_text                  = "При выводе взимается комиссия за управление %managementFee%%. Операция проводится в\u00A0срок до %days% рабочих дней."
    var du_withdraw_hint_sfee_text                  = "При выводе взимается комиссия за успех %successFee%%. Операция проводится в\u00A0срок до %days% рабочих дней."
    /**
     * Variant with only the %days% token.
     */
    var du_withdraw_hint_text                       = "Операция проводится в\u00A0срок до %days% рабочих дней."

    /**
     * Recommendation block texts for signed-in users.
     */
    var auth_portfolio_recommendation_button_title  = "Начать инвестировать"
    /**
     * Has a real "\n" plus no-break spaces, so the title always breaks at that point.
     */
    var auth_portfolio_recommendation_title         = "Вы\u00A0в\u00A0шаге о\u00A0того, чтобы\u00A0начать\n зарабатывать больше"
    var auth_portfolio_recommendation_product_name  = "Ваша доходность в\u00A0продукте\u00A0"
    var auth_portfolio_recommendation_product_desc  = "Была\u00A0бы\u00A0сейчас, если\u00A0бы\u00A0вы\u00A0инвестировали в\u00A0него полгода\u00A0назад"
    /**
     * Count of months kept as text; "6".toInt() yields 6.
     */
    var recommended_products_yield_months           = "6"

    /**
     * Password label and rules text, with a line break between rules.
     */
    var generate_password_text_label                = "Придумайте пароль"
    var generate_password_text                      = "Минимальная длина - 8 символов.\nНужны минимум 1 латинская буква и 1 цифра."

    /**
     * Autopayment sheet texts and button labels.
     */
    var autopayment_bottom_sheet_title              = "Начните инвестировать регулярно"
    var autopayment_bottom_sheet_text               = "Настройте автоматические платежи регулярно, чтобы не забывать пополнять свой портфель"
    var autopayment_bottom_sheet_image              = "autopayment_bottom_sheet_image"
    var autopayment_bottom_sheet_button1            = "Настроить автоплатеж"
    var autopayment_bottom_sheet_button2            = "Отказаться"
    var autopayment_final_button_name               = "Готово"

    /**
     * Texts for the change-phone screen.
     */
    var change_person_phone_title                   = "Введите новый номер"
    var change_person_phone_text                    = "После ввода номера мы попросим вас авторизоваться через Госуслуги."
    var change_person_phone_label                   = "Телефон"

    /**
     * Uses "|" plus a line feed to part a heading from its body.
     */
    var sell_reason_own_goal_without_card = "Получите консультацию от эксперта|\n" +
            "Ваш консультант поможет определить оптимальный момент для вывода средств, соответствующий вашим личным целям."
    /**
     * Three heading-and-body pairs. Each heading ends with "|", each body except the last ends
     * with "&", so splitting on "&" gives three parts and splitting each part on "|" gives heading
     * and body.
     */
    var sell_reason_profit = "Подоходный налог|\n" +
            "Лучше продавать паи после 3-х лет владения, чтобы не платить подоходный налог.&\n" +
            "Возможность дополнительного дохода|\n" +
            "Оставив средства в фонде, вы можете получить дополнительный доход в долгосрочном периоде.&\n" +
            "Рынок в фазе восстановления|\n" +
            "Хорошие перспективы для увеличения стоимости вложенных средств в ближайшие полгода."

    /**
     * Showcase texts and image for the new account type.
     */
    var showcase_iis_title = "Узнайте о новом ИИС"
    var showcase_iis_subtitle = "Что изменилось и как пользоваться"
    var showcase_iis_image = "https://images.example/lmk/images/WAITING.png"

    /**
     * Bullet texts; the three images below share the same default address.
     */
    var iis_bullit_text_1 = "Сумма без ограничений"
    var iis_bullit_text_2 = "До трёх ИИС одновременно"
    var iis_bullit_text_3 = "Два типа вычета в одном продукте"

    var iis_bullit_image_1 = "https://images.example/lmk/images/WAITING.png"
    var iis_bullit_image_2 = "https://images.example/lmk/images/WAITING.png"
    var iis_bullit_image_3 = "https://images.example/lmk/images/WAITING.png"

    /**
     * Sheet texts for holders of the older account type.
     */
    var iis_sheet_has_old_iis_title = "У вас открыт ИИС старого типа"
    var iis_sheet_has_old_iis_text = "Если хотите открыть новый ИИС, продайте текущий. \n Это необязательно. Вы можете продолжать им пользоваться и пополнять без ограничения по срокам."
    var iis_type_old_button_name = "Перейти к ИИС"

    /**
     * Image and page texts for the new account type page, with image, title and text keys numbered
     * 1 to 4.
     */
    var iis_type3_image = "https://storage.example/images/ISS-PROMO%202.png"
    var iis_type3_page_title = "Рассказываем о новом ИИС"
    var iis_type3_page_subtitle = "Все ИИС, открытые с 1 января 2024, теперь работают по новым правилам."
    var iis_type3_page_image1 = "https://storage.example/icons/wallet.png"
    var iis_type3_page_title1 = "Сумма без ограничений"
    var iis_type3_page_text1 = "У ИИС-3 не будет ограничений по сумме вложений на счёт, в отличие от его предшественников."
    var iis_type3_page_image2 = "https://storage.example/icons/lightning.png"
    var iis_type3_page_title2 = "До трёх ИИС одновременно"
    var iis_type3_page_text2 = "Один инвестор сможет открыть до трёх ИИС-3 (но для этого потребуется закрыть имеющийся ИИС старого типа)."
    var iis_type3_page_image3 = "https://storage.example/icons/percent.png"
    var iis_type3_page_title3 = "Два типа вычета в одном продукте"
    /**
     * One long sentence with many no-break spaces binding figures and units.
     */
    var iis_type3_page_text3 = "ИИС-3\u00a0будет сочетать сразу два\u00a0вида налоговых льгот: вычет на\u00a0взнос (с\u00a0суммы в\u00a0пределах 400\u00a0тыс. ₽ в\u00a0год) и\u00a0возможность не\u00a0платить НДФЛ с\u00a0дохода по\u00a0счёту (в\u00a0пределах 30\u00a0млн\u00a0₽ совокупно по всем ИИС) при его закрытии."
    var iis_type3_page_image4 = "https://storage.example/icons/calendar_24.png"
    var iis_type3_page_title4 = "Минимальный срок жизни счета увеличен"
    /**
     * Long text with no-break spaces around years and terms, replaced whole.
     */
    var iis_type3_page_text4 = "Срок, в\u00a0течение которого нужно держать ИИС, будет больше\u00a0— от\u00a0пяти лет\u00a0— и\u00a0будет постепенно повышаться. Например, открыв счёт в\u00a02024–2026\u00a0годах, продержать его\u00a0надо\u00a0будет минимум пять лет, в\u00a02027\u00a0году\u00a0— шесть, в\u00a02028\u00a0году\u00a0— семь и\u00a0так\u00a0вплоть до\u00a0десяти лет, начиная с\u00a02031\u00a0года.\u00a0Но! Те\u00a0инвесторы, кто\u00a0уже\u00a0держит ИИС-1\u00a0или\u00a0ИИС-2, смогут «зачесть» их\u00a0срок при\u00a0переходе на\u00a0новый тип\u00a0счётов."
    /**
     * Question and answer about keeping the older account.
     */
    var iis_type3_page_has_old_iis_title = "У\u00a0меня есть\u00a0ИИС, открытый до\u00a02024\u00a0года. Что\u00a0будет с\u00a0ним?"
    var iis_type3_page_has_old_iis_text = "Вы\u00a0сможете продолжать использовать его\u00a0на\u00a0прежних условиях, либо\u00a0трансформировать его\u00a0в\u00a0ИИС-3. Но\u00a0заново открыть ИИС\u00a0старого типа с\u00a0начала 2024\u00a0уже\u00a0не\u00a0получится."

    /**
     * Identifier kept as text, replaced under registration_story_id.
     */
    var registration_story_id = "221"

    /**
     * Titles for the new account section and the guide.
     */
    var new_iis_title = "Новые ИИС 2024"
    var guide_title = "Как\u00a0эффективно пользоваться приложением"

    /**
     * Qualification caption for a manager profile.
     */
    var manager_qualification = "Квалифицированный специалист финансового рынка"

    /**
     * Sign screen texts. The conditions URL starts empty.
     */
    var pro_notification_sign_change_contracts_subscription = "Подтвердите операцию"
    var pro_notification_sign_conditions_text = "Полные условия Pro уведомлений"
    var pro_notification_sign_conditions_url = ""

    /**
     * Banner texts and image address.
     */
    var pro_notification_banner_title = "Pro уведомления"
    var pro_notification_banner_text = "Получайте уведомления о всех операциях"
    var pro_notification_banner_button_text = "Подробнее"
    var pro_notification_banner_image = "https://storage.example/images/proNotification/bannerImage.png"

    /**
     * Setting button title and text.
     */
    var pro_notification_setting_button_title = "Pro уведомления"
    var pro_notification_setting_button_text = "Подписка включена"

    /**
     * Head image address for the info screen.
     */
    var pro_notification_info_head_image = "https://storage.example/images/proNotification/bannerImage.png"

    /**
     * PDF address written fully in percent-encoding, unlike abaccount_sign_pdf, which keeps raw
     * letters.
     */
    var abdfa_sign_pdf = "https://storage.example/cfa/%D0%A1%D0%BE%D0%B3%D0%BB%D0%B0%D1%81%D0%B8%D0%B5%20%D0%BD%D0%B0%20%D0%BF%D0%B5%D1%80%D0%B5%D0%B4%D0%B0%D1%87%D1%83%20%D0%B4%D0%B0%D0%BD%D0%BD%D1%8B%D1%85%20%D0%90%D0%91.pdf"
    var requisites_status_current_detail_text = "requisites_status_current_detail_text"
    /**
     * Status titles and texts for payout details.
     */
    var requisites_status_verification_title = "Не удалось зачислить выплаты"
    var requisites_status_verification_text = "Проверьте реквизиты"
    var requisites_status_error_title = "Добавьте реквизиты"
    var requisites_status_error_text = "Выплата по заблокированным активам"
    /**
     * The verification and error images share the same default address but are separate keys.
     */
    var requisites_status_verification_image = "https://storage.example/icons/calendar_24.png"
    var requisites_status_error_image = "https://storage.example/icons/calendar_24.png"
    var requisites_status_error_detail_text = "requisites_status_error_detail_text"
    var requisites_status_processing_detail_text = "requisites_status_processing_detail_text"
    var requisites_status_verification_detail_text = "requisites_status_verification_detail_text"
    /**
     * Main text of the payout details screen.
     */
    var requisites_main_text = "Ревизиты для выплаты купонов, дивидендов и перевода средств при закрытии продуктов"
    /**
     * Image, title and text of the final screen after details change.
     */
    var change_final_image_requisites = "https://cdn.example/lmk/images/WAITING.png"
    var change_final_requisites_title = "Реквизиты изменены"
    var change_final_requisites_text = "Выплаты будут поступать на новые реквизиты после проверки данных. Это может занять до двух рабочих дней."
    /**
     * Menu title and description for the tax certificate.
     */
    var report_ndfl_menu_title = "Справка 2-НДФЛ"
    var report_ndfl_menu_description = "Ежегодные справки о налогах и доходах"
    var report_ndfl_detail_description = "Выберите за какой год необходима справка. \nОригинал справки будет отправлен Почтой России на\u00a0указанный адрес."
    /**
     * Uses {year} in braces as its token.
     */
    var report_ndfl_final_title = "Справка за {year} год заказана"
    /**
     * Ends with "\n", so anything added after it starts on a new line.
     */
    var report_ndfl_final_description = "Справка будет изготовлена и отправлена в течении 3х рабочих дней на адрес: \n"
    /**
     * Default final image address, replaceable under purchase_final_image.
     */
    var purchase_final_image = "https://cdn.example/lmk/images/WAITING.png"

    /**
     * The private setter means only code inside LL can assign it, and addLexem does so under
     * kval_filling_reference.
     */
    var kval_filling_reference = "Справка"
        private set

    /**
     * Address of the qualification rules document, privately settable.
     */
    var qualification_intro_disclaimer_url = "https://cdn.company.example/site-docs-storage/media/mk/docs/regulation_qualinvest.pdf"
        private set

    /**
     * Portfolio card texts and addresses, all with private setters and addLexem keys.
     */
    var cfa_mvp_1_portfolio_title = "Цифровые активы"
        private set
    var cfa_mvp_1_portfolio_name = "Продукты на платформе Пример-Банка"
        private set
    var cfa_mvp_1_portfolio_image_url = "https://storage.company.example/cfa/CFA.png"
        private set
    var cfa_mvp_1_portfolio_url = "https://trk.mail.ru/c/i6ijv1"
        private set

    /**
     * Force-update texts and images with private setters. force_update_subtext2 at the end of the
     * object has a public setter.
     */
    var force_update_button_name = "Обновить"
        private set
    var force_update_image = "https://cdn.company.example/lmk/images/ImageContainer.png"
        private set
    var force_update_subimage1 = "https://cdn.company.example/lmk/images/rocket.png"
        private set
    var force_update_subimage2 = "https://cdn.company.example/lmk/images/Safety.png"
        private set
    var force_update_subimage3 = "https://cdn.company.example/lmk/images/Trust.png"
        private set
    var force_update_subtext1 = "Добавили новые функции"
        private set
    var force_update_subtext3 = "Исправили ошибки"
        private set
    var self_update_site = "https://www.company.example/apps"
        private set

    /**
     * Research texts with private setters. Their _text counterparts at the end of the object are
     * public.
     */
    var research_startscreen_image = "https://cdn.company.example/lmk/research/IMAGE_Persona.png"
        private set
    var record_info_title = "Запись на интервью"
        private set
    var research_record_exist_title = "Вы\u00a0уже записаны на\u00a0интервью"
        private set
    var research_delete_title = "Запись на интервью отменена"
        private set
    var research_delete_image = "https://cdn.company.example/lmk/research/Illustration_block.png"
        private set
    var research_info_title = "Подробнее об интервью"
        private set
    var research_info_text = "Как\u00a0проходит и\u00a0почему это\u00a0интересно"
        private set

    var promo_finished : String = "\u0418\u043d\u0432\u0435\u0441\u0442-\u0438\u0433\u0440\u0430 \u0437\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u0430"
        private set
    var promo_first_task_available : String = "\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u043d\u043e\u0432\u043e\u0435 \u0437\u0430\u0434\u0430\u043d\u0438\u0435"
        private set
    var promo_winners_block_title : String = "\u041f\u0440\u0438\u0437\u044b \u0438 \u043f\u043e\u0431\u0435\u0434\u0438\u0442\u0435\u043b\u0438"
        private set
    var promo_winners_block_gratz : String = "\u041f\u043e\u0437\u0434\u0440\u0430\u0432\u043b\u044f\u0435\u043c \u043f\u043e\u0431\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u0439"
        private set
    var rebalancing_perfect_portfolio_title : String = "\u0418\u0434\u0435\u0430\u043b\u044c\u043d\u044b\u0439 \u043f\u043e\u0440\u0442\u0444\u0435\u043b\u044c"
        private set
    var rebalancing_hide_offer_title : String = "\u0421\u043a\u0440\u044b\u0442\u044c \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u0435"
        private set
    var rebalancing_current_portfolio_title : String = "\u041e\u0446\u0435\u043d\u043a\u0430 \u0432\u0430\u0448\u0435\u0433\u043e \u043f\u043e\u0440\u0442\u0444\u0435\u043b\u044f"
        private set
    var rebalancing_advice_title : String = "\u0421\u043e\u0432\u0435\u0442"
        private set
    var rebalancing_advice_product_insert : String = "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u043f\u043e\u0440\u0442\u0444\u0435\u043b\u044c"
        private set
    var rebalancing_advice_block_sum_investing : String = "\u0421\u043e\u0432\u0435\u0442\u0443\u0435\u043c \u0432\u043b\u043e\u0436\u0438\u0442\u044c"
        private set
    var rebalancing_advice_product_detail : String = "\u041f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435 \u043e \u043f\u0440\u043e\u0434\u0443\u043a\u0442\u0435"
        private set

    /**
     * Lexems with no text of their own in the app: they stay empty until the server's texts
     * bring them through addLexems or addLexem.
     */
    var abdfa_agreement_pdf = ""
    /**
     * The change_person_phone_* fields are filled only by addLexem here; the addLexems key list
     * does not name them.
     */
    var change_person_phone_execption_text = ""
    var change_person_phone_execption_title = ""
    var change_person_phone_final_text = ""
    var change_person_phone_final_title = ""
    /**
     * The dfa_* fields in this group are keys of both addLexems and addLexem.
     */
    var dfa_agreement_image = ""
    var dfa_agreement_title = ""
    var dfa_average_price_hint = ""
    var dfa_detail_disclaimer_text = ""
    var dfa_no_webview_text = ""
    var dfa_no_webview_title = ""
    var dfa_portfolio_block_title = ""
    var dfa_rate_type_hint = ""
    /**
     * The pro_notification_* fields in this group are keys of both addLexems and addLexem.
     */
    var pro_notification_change_tariff_button_text = ""
    var pro_notification_change_tariff_text = ""
    var pro_notification_change_tariff_text_description = ""
    var pro_notification_change_tariff_title = ""
    var pro_notification_contracts_button_text = ""
    var pro_notification_contracts_payment_text = ""
    var pro_notification_contracts_text = ""
    var pro_notification_contracts_title = ""
    var pro_notification_documents_title = ""
    var pro_notification_final_button_text = ""
    var pro_notification_final_image = ""
    var pro_notification_final_text = ""
    var pro_notification_final_text_change = ""
    var pro_notification_final_text_decline_change = ""
    var pro_notification_final_title = ""
    var pro_notification_final_title_change = ""
    var pro_notification_final_title_contracts_change = ""
    var pro_notification_info_benefits_image1 = ""
    var pro_notification_info_benefits_image2 = ""
    var pro_notification_info_benefits_image3 = ""
    var pro_notification_info_benefits_text1 = ""
    var pro_notification_info_benefits_text2 = ""
    var pro_notification_info_benefits_text3 = ""
    var pro_notification_info_benefits_title = ""
    var pro_notification_info_button = ""
    var pro_notification_info_button_tariffs_button_text = ""
    var pro_notification_info_button_tariffs_commission_text = ""
    var pro_notification_info_button_tariffs_contracts_title = ""
    var pro_notification_info_button_tariffs_period_text = ""
    var pro_notification_info_button_tariffs_text = ""
    var pro_notification_info_button_tariffs_title = ""
    var pro_notification_info_button_tariffs_trial_commission_text = ""
    var pro_notification_info_button_tariffs_trial_title = ""
    var pro_notification_info_button_tariffs_trial_title_text = ""
    var pro_notification_info_head_description = ""
    var pro_notification_info_head_title = ""
    var pro_notification_info_trial_button = ""
    var pro_notification_new_tariff_button_text_cancel = ""
    var pro_notification_new_tariff_button_text_change = ""
    var pro_notification_new_tariff_current_text = ""
    var pro_notification_new_tariff_selected_text = ""
    var pro_notification_new_tariff_title = ""
    var pro_notification_notification_manage_button_cancel_text = ""
    var pro_notification_notification_manage_button_text = ""
    var pro_notification_notification_manage_conditions_button_text = ""
    var pro_notification_notification_manage_conditions_button_text_description = ""
    var pro_notification_notification_manage_image = ""
    var pro_notification_notification_manage_text = ""
    var pro_notification_notification_manage_title = ""
    var pro_notification_notification_manage_trial_text = ""
    var pro_notification_notification_manage_trial_text_description = ""
    var pro_notification_notification_settings_button_text = ""
    var pro_notification_notification_settings_image = ""
    var pro_notification_notification_settings_text = ""
    var pro_notification_notification_settings_title = ""
    /**
     * Promo texts that are keys of both methods.
     */
    var promo_banner_text = ""
    var promo_finished_calculating_text = ""
    var promo_finished_text = ""
    var promo_first_task_text = ""
    var promo_winners_block_gratz_desc = ""
    var rebalancing_hide_offer_text = ""
    var rebalancing_perfect_portfolio_text = ""
    /**
     * recommended_fund_title and recommended_strategy_title are filled only by addLexem.
     */
    var recommended_fund_title = ""
    var recommended_strategy_title = ""
    /**
     * sell_reason_* fields here are keys of both methods.
     */
    var sell_reason_decrease_market = ""
    var sell_reason_deposite = ""
    var sell_reason_own_control = ""
    var sell_reason_own_goal_with_card = ""

    /**
     * Walks every map entry and assigns the value to the field whose key matches. Entries with
     * unknown keys are ignored, and an empty map changes nothing. Empty values are stored too, so
     * a blank server text replaces a default with blank text.
     */
    fun addLexems(map: Map<String, String>) {
        // Since the keys are distinct, each field is written at most once per call, so the map's
        // order does not change the result. A later addLexem for the same key overwrites what this
        // call set.
        map.forEach { key, value ->
            when (key) {
                "promo_banner_text" -> promo_banner_text = value
                "promo_finished" -> promo_finished = value
                "promo_finished_calculating_text" -> promo_finished_calculating_text = value
                "promo_finished_text" -> promo_finished_text = value
                "promo_first_task_text" -> promo_first_task_text = value
                "promo_first_task_available" -> promo_first_task_available = value
                "promo_winners_block_title" -> promo_winners_block_title = value
                "promo_winners_block_gratz" -> promo_winners_block_gratz = value
                "promo_winners_block_gratz_desc" -> promo_winners_block_gratz_desc = value
                "rebalancing_perfect_portfolio_title" -> rebalancing_perfect_portfolio_title = value
                "rebalancing_hide_offer_title" -> rebalancing_hide_offer_title = value
                "rebalancing_hide_offer_text" -> rebalancing_hide_offer_text = value
                "rebalancing_current_portfolio_title" -> rebalancing_current_portfolio_title = value
                "rebalancing_advice_title" -> rebalancing_advice_title = value
                "rebalancing_advice_product_insert" -> rebalancing_advice_product_insert = value
                "rebalancing_advice_block_sum_investing" -> rebalancing_advice_block_sum_investing = value
                "rebalancing_advice_product_detail" -> rebalancing_advice_product_detail = value
                "rebalancing_perfect_portfolio_text" -> rebalancing_perfect_portfolio_text = value
                "sell_reason_decrease_market" -> sell_reason_decrease_market = value
                "sell_reason_deposite" -> sell_reason_deposite = value
                "sell_reason_own_control" -> sell_reason_own_control = value
                "sell_reason_own_goal_with_card" -> sell_reason_own_goal_with_card = value
                "sell_reason_own_goal_without_card" -> sell_reason_own_goal_without_card = value
                "sell_reason_profit" -> sell_reason_profit = value
                "showcase_iis_title" -> showcase_iis_title = value
                "showcase_iis_subtitle" -> showcase_iis_subtitle = value
                "showcase_iis_image" -> showcase_iis_image = value
                "iis_bullit_text_1" -> iis_bullit_text_1 = value
                "iis_bullit_text_2" -> iis_bullit_text_2 = value
                "iis_bullit_text_3" -> iis_bullit_text_3 = value
                "iis_bullit_image_1" -> iis_bullit_image_1 = value
                "iis_bullit_image_2" -> iis_bullit_image_2 = value
                "iis_bullit_image_3" -> iis_bullit_image_3 = value
                "iis_sheet_has_old_iis_title" -> iis_sheet_has_old_iis_title = value
                "iis_sheet_has_old_iis_text" -> iis_sheet_has_old_iis_text = value
                "iis_type_old_button_name" -> iis_type_old_button_name = value
                "iis_type3_image" -> iis_type3_image = value
                "iis_type3_page_title" -> iis_type3_page_title = value
                "iis_type3_page_subtitle" -> iis_type3_page_subtitle = value
                "iis_type3_page_image1" -> iis_type3_page_image1 = value
                "iis_type3_page_title1" -> iis_type3_page_title1 = value
                "iis_type3_page_text1" -> iis_type3_page_text1 = value
                "iis_type3_page_image2" -> iis_type3_page_image2 = value
                "iis_type3_page_title2" -> iis_type3_page_title2 = value
                "iis_type3_page_text2" -> iis_type3_page_text2 = value
                "iis_type3_page_image3" -> iis_type3_page_image3 = value
                "iis_type3_page_title3" -> iis_type3_page_title3 = value
                "iis_type3_page_text3" -> iis_type3_page_text3 = value
                "iis_type3_page_image4" -> iis_type3_page_image4 = value
                "iis_type3_page_title4" -> iis_type3_page_title4 = value
                "iis_type3_page_text4" -> iis_type3_page_text4 = value
                "iis_type3_page_has_old_iis_title" -> iis_type3_page_has_old_iis_title = value
                "iis_type3_page_has_old_iis_text" -> iis_type3_page_has_old_iis_text = value
                "registration_story_id" -> registration_story_id = value
                "new_iis_title" -> new_iis_title = value
                "guide_title" -> guide_title = value
                "manager_qualification" -> manager_qualification = value
                "pro_notification_sign_change_contracts_subscription" -> pro_notification_sign_change_contracts_subscription = value
                "pro_notification_sign_conditions_text" -> pro_notification_sign_conditions_text = value
                "pro_notification_sign_conditions_url" -> pro_notification_sign_conditions_url = value
                "pro_notification_banner_title" -> pro_notification_banner_title = value
                "pro_notification_banner_text" -> pro_notification_banner_text = value
                "pro_notification_banner_button_text" -> pro_notification_banner_button_text = value
                "pro_notification_banner_image" -> pro_notification_banner_image = value
                "pro_notification_setting_button_title" -> pro_notification_setting_button_title = value
                "pro_notification_setting_button_text" -> pro_notification_setting_button_text = value
                "pro_notification_info_head_image" -> pro_notification_info_head_image = value
                "pro_notification_info_head_title" -> pro_notification_info_head_title = value
                "pro_notification_info_head_description" -> pro_notification_info_head_description = value
                "pro_notification_info_benefits_title" -> pro_notification_info_benefits_title = value
                "pro_notification_info_benefits_image1" -> pro_notification_info_benefits_image1 = value
                "pro_notification_info_benefits_text1" -> pro_notification_info_benefits_text1 = value
                "pro_notification_info_benefits_image2" -> pro_notification_info_benefits_image2 = value
                "pro_notification_info_benefits_text2" -> pro_notification_info_benefits_text2 = value
                "pro_notification_info_benefits_image3" -> pro_notification_info_benefits_image3 = value
                "pro_notification_info_benefits_text3" -> pro_notification_info_benefits_text3 = value
                "pro_notification_info_trial_button" -> pro_notification_info_trial_button = value
                "pro_notification_info_button" -> pro_notification_info_button = value
                "pro_notification_info_button_tariffs_title" -> pro_notification_info_button_tariffs_title = value
                "pro_notification_info_button_tariffs_text" -> pro_notification_info_button_tariffs_text = value
                "pro_notification_info_button_tariffs_trial_title" -> pro_notification_info_button_tariffs_trial_title = value
                "pro_notification_info_button_tariffs_trial_title_text" -> pro_notification_info_button_tariffs_trial_title_text = value
                "pro_notification_info_button_tariffs_trial_commission_text" -> pro_notification_info_button_tariffs_trial_commission_text = value
                "pro_notification_info_button_tariffs_commission_text" -> pro_notification_info_button_tariffs_commission_text = value
                "pro_notification_info_button_tariffs_period_text" -> pro_notification_info_button_tariffs_period_text = value
                "pro_notification_info_button_tariffs_contracts_title" -> pro_notification_info_button_tariffs_contracts_title = value
                "pro_notification_info_button_tariffs_button_text" -> pro_notification_info_button_tariffs_button_text = value
                "pro_notification_notification_settings_image" -> pro_notification_notification_settings_image = value
                "pro_notification_notification_settings_title" -> pro_notification_notification_settings_title = value
                "pro_notification_notification_settings_text" -> pro_notification_notification_settings_text = value
                "pro_notification_notification_settings_button_text" -> pro_notification_notification_settings_button_text = value
                "pro_notification_notification_manage_image" -> pro_notification_notification_manage_image = value
                "pro_notification_notification_manage_title" -> pro_notification_notification_manage_title = value
                "pro_notification_notification_manage_text" -> pro_notification_notification_manage_text = value
                "pro_notification_notification_manage_trial_text" -> pro_notification_notification_manage_trial_text = value
                "pro_notification_notification_manage_trial_text_description" -> pro_notification_notification_manage_trial_text_description = value
                "pro_notification_notification_manage_button_text" -> pro_notification_notification_manage_button_text = value
                "pro_notification_notification_manage_conditions_button_text" -> pro_notification_notification_manage_conditions_button_text = value
                "pro_notification_notification_manage_conditions_button_text_description" -> pro_notification_notification_manage_conditions_button_text_description = value
                "pro_notification_change_tariff_title" -> pro_notification_change_tariff_title = value
                "pro_notification_change_tariff_text" -> pro_notification_change_tariff_text = value
                "pro_notification_change_tariff_text_description" -> pro_notification_change_tariff_text_description = value
                "pro_notification_change_tariff_button_text" -> pro_notification_change_tariff_button_text = value
                "pro_notification_notification_manage_button_cancel_text" -> pro_notification_notification_manage_button_cancel_text = value
                "pro_notification_new_tariff_title" -> pro_notification_new_tariff_title = value
                "pro_notification_new_tariff_current_text" -> pro_notification_new_tariff_current_text = value
                "pro_notification_new_tariff_selected_text" -> pro_notification_new_tariff_selected_text = value
                "pro_notification_new_tariff_button_text_change" -> pro_notification_new_tariff_button_text_change = value
                "pro_notification_new_tariff_button_text_cancel" -> pro_notification_new_tariff_button_text_cancel = value
                "pro_notification_contracts_title" -> pro_notification_contracts_title = value
                "pro_notification_contracts_text" -> pro_notification_contracts_text = value
                "pro_notification_contracts_payment_text" -> pro_notification_contracts_payment_text = value
                "pro_notification_contracts_button_text" -> pro_notification_contracts_button_text = value
                "pro_notification_documents_title" -> pro_notification_documents_title = value
                "pro_notification_final_image" -> pro_notification_final_image = value
                "pro_notification_final_title" -> pro_notification_final_title = value
                "pro_notification_final_title_contracts_change" -> pro_notification_final_title_contracts_change = value
                "pro_notification_final_title_change" -> pro_notification_final_title_change = value
                "pro_notification_final_text" -> pro_notification_final_text = value
                "pro_notification_final_text_change" -> pro_notification_final_text_change = value
                "pro_notification_final_text_decline_change" -> pro_notification_final_text_decline_change = value
                "pro_notification_final_button_text" -> pro_notification_final_button_text = value
                "dfa_no_webview_title" -> dfa_no_webview_title = value
                "dfa_no_webview_text" -> dfa_no_webview_text = value
                "dfa_agreement_image" -> dfa_agreement_image = value
                "dfa_agreement_title" -> dfa_agreement_title = value
                "abdfa_agreement_pdf" -> abdfa_agreement_pdf = value
                "dfa_portfolio_block_title" -> dfa_portfolio_block_title = value
                "dfa_detail_disclaimer_text" -> dfa_detail_disclaimer_text = value
                "dfa_average_price_hint" -> dfa_average_price_hint = value
                "dfa_rate_type_hint" -> dfa_rate_type_hint = value
                "abdfa_sign_pdf" -> abdfa_sign_pdf = value
                "requisites_status_verification_title" -> requisites_status_verification_title = value
                "requisites_status_verification_text" -> requisites_status_verification_text = value
                "requisites_status_error_title" -> requisites_status_error_title = value
                "requisites_status_error_text" -> requisites_status_error_text = value
                "requisites_status_verification_image" -> requisites_status_verification_image = value
                "requisites_status_error_image" -> requisites_status_error_image = value
                "requisites_status_error_detail_text" -> requisites_status_error_detail_text = value
                "requisites_status_processing_detail_text" -> requisites_status_processing_detail_text = value
                "requisites_status_verification_detail_text" -> requisites_status_verification_detail_text = value
                "requisites_status_current_detail_text" -> requisites_status_current_detail_text = value
                "requisites_main_text" -> requisites_main_text = value
                "change_final_image_requisites" -> change_final_image_requisites = value
                "change_final_requisites_title" -> change_final_requisites_title = value
                "change_final_requisites_text" -> change_final_requisites_text = value
                "report_ndfl_menu_title" -> report_ndfl_menu_title = value
                "report_ndfl_menu_description" -> report_ndfl_menu_description = value
                "report_ndfl_detail_description" -> report_ndfl_detail_description = value
                "purchase_final_image" -> purchase_final_image = value
                "report_ndfl_final_title" -> report_ndfl_final_title = value
                "report_ndfl_final_description" -> report_ndfl_final_description = value
            }
        }
    }

    /**
     * Assigns one value to the field matching the key. It has a longer list of keys than
     * addLexems, and an unknown key is ignored.
     */
    fun addLexem(key: String, value: String) {
        // The first matching string decides, with a case-sensitive comparison: "TAB_BAR_HISTORY"
        // would be ignored, while "tab_bar_history" updates tab_bar_history.
        when(key) {
            "report_name_products_select_iis" -> report_name_products_select_iis = value
            "informer_qual_accepted_title" -> informer_qual_accepted_title = value
            "final_product_du_block_sale_info" -> final_product_du_block_sale_info = value
            "risk_profile_bottom_sheet_title" -> risk_profile_bottom_sheet_title = value
            "research_info_title" -> research_info_title = value
            "combo_strategy_yield" -> combo_strategy_yield = value
            "pro_notification_change_tariff_text_description" -> pro_notification_change_tariff_text_description = value
            "education_testing_final_title_success" -> education_testing_final_title_success = value
            "payment_sbp_failure_status_message" -> payment_sbp_failure_status_message = value
            "pro_notification_banner_button_text" -> pro_notification_banner_button_text = value
            "pro_notification_info_button_tariffs_text" -> pro_notification_info_button_tariffs_text = value
            "final_package_purchase_combo_popup_title" -> final_package_purchase_combo_popup_title = value
            "client_offer_commission_title" -> client_offer_commission_title = value
            "pending_identification_button" -> pending_identification_button = value
            "report_ndfl_final_description" -> report_ndfl_final_description = value
            "reg_launch_enter_phone_title" -> reg_launch_enter_phone_title = value
            "final_product_du_replenish_bottom_content" -> final_product_du_replenish_bottom_content = value
            "report_name_products_select_fund" -> report_name_products_select_fund = value
            "report_name_products_select_hint" -> report_name_products_select_hint = value
            "reg_step_3_address_description_error" -> reg_step_3_address_description_error = value
            "pro_notification_notification_manage_button_text" -> pro_notification_notification_manage_button_text = value
            "tax_deduction_preview_rejected_text" -> tax_deduction_preview_rejected_text = value
            "final_autopayment_create_info" -> final_autopayment_create_info = value
            "report_ndfl_menu_title" -> report_ndfl_menu_title = value
            "pro_notification_change_tariff_text" -> pro_notification_change_tariff_text = value
            "history_reverse_repo_text" -> history_reverse_repo_text = value
            "mf_sell_agent_deduction" -> mf_sell_agent_deduction = value
            "final_product_pif_replenish_info" -> final_product_pif_replenish_info = value
            "promo_finished" -> promo_finished = value
            "pro_notification_final_text_decline_change" -> pro_notification_final_text_decline_change = value
            "kval_receiving_pending_title" -> kval_receiving_pending_title = value
            "product_details_du_operation_buy_header" -> product_details_du_operation_buy_header = value
            "pro_notification_change_tariff_title" -> pro_notification_change_tariff_title = value
            "tax_deduction_info_completed_go_button_title" -> tax_deduction_info_completed_go_button_title = value
            "reg_step_4_action" -> reg_step_4_action = value
            "abaccount_agreement_pdf" -> abaccount_agreement_pdf = value
            "become_qual_investor" -> become_qual_investor = value
            "pro_notification_change_tariff_button_text" -> pro_notification_change_tariff_button_text = value
            "final_product_iis_exchange_title" -> final_product_iis_exchange_title = value
            "amortization_hint_text" -> amortization_hint_text = value
            "final_product_du_replenish_bottom_title" -> final_product_du_replenish_bottom_title = value
            "product_invest_cant_invest_more_iis_text" -> product_invest_cant_invest_more_iis_text = value
            "abaccount_banner_connect_title" -> abaccount_banner_connect_title = value
            "tax_deduction_preview_processing_text" -> tax_deduction_preview_processing_text = value
            "final_product_du_sale_title" -> final_product_du_sale_title = value
            "SUSPICIOUS_BY_CRM_text" -> SUSPICIOUS_BY_CRM_text = value
            "product_details_du_block_operation_buy_sell_header" -> product_details_du_block_operation_buy_sell_header = value
            "settings_scope_operation_not_available_content" -> settings_scope_operation_not_available_content = value
            "next_task_image" -> next_task_image = value
            "change_person_phone_final_text" -> change_person_phone_final_text = value
            "cfa_mvp_1_portfolio_name" -> cfa_mvp_1_portfolio_name = value
            "requisites_status_processing_detail_text" -> requisites_status_processing_detail_text = value
            "product_invest_cant_have_more_iis_text" -> product_invest_cant_have_more_iis_text = value
            "sbp_max_amount" -> sbp_max_amount = value
            "dfa_landing_image" -> dfa_landing_image = value
            "suggestions_default_block_title" -> suggestions_default_block_title = value
            "change_person_phone_text" -> change_person_phone_text = value
            "requisites_payment_waiting_pay_title" -> requisites_payment_waiting_pay_title = value
            "tax_deduction_preview_success_title" -> tax_deduction_preview_success_title = value
            "dfa_landing_title" -> dfa_landing_title = value
            "pro_notification_banner_image" -> pro_notification_banner_image = value
            "informer_qual_declined_first_btn" -> informer_qual_declined_first_btn = value
            "sell_reason_deposite" -> sell_reason_deposite = value
            "pro_notification_banner_title" -> pro_notification_banner_title = value
            "researcher_photo" -> researcher_photo = value
            "PENDING_IDENTIFICATION_FROM_EDO_text" -> PENDING_IDENTIFICATION_FROM_EDO_text = value
            "suggestions_personal_text" -> suggestions_personal_text = value
            "registration_story_id" -> registration_story_id = value
            "bottom_sheet_after_invite_buttonname1" -> bottom_sheet_after_invite_buttonname1 = value
            "referral_invited_expire_text" -> referral_invited_expire_text = value
            "package_amounts_banner_detail_title" -> package_amounts_banner_detail_title = value
            "package_amounts_banner_text" -> package_amounts_banner_text = value
            "final_package_purchase_only_funds_popup_text" -> final_package_purchase_only_funds_popup_text = value
            "showcase_detail_collections_message" -> showcase_detail_collections_message = value
            "pro_notification_sign_change_contracts_subscription" -> pro_notification_sign_change_contracts_subscription = value
            "requisites_payment_waiting_pay_text" -> requisites_payment_waiting_pay_text = value
            "dfa_landing_text" -> dfa_landing_text = value
            "tax_deduction_final_button" -> tax_deduction_final_button = value
            "reg_step_1_phone_invalid" -> reg_step_1_phone_invalid = value
            "product_tax_deduction_hint" -> product_tax_deduction_hint = value
            "calendar_payment_blocked" -> calendar_payment_blocked = value
            "showcase_product_risk_profile_button" -> showcase_product_risk_profile_button = value
            "abaccount_banner_registration_title" -> abaccount_banner_registration_title = value
            "banner_multiply_funds_text" -> banner_multiply_funds_text = value
            "dfa_agreement_image" -> dfa_agreement_image = value
            "dfa_agreement_title" -> dfa_agreement_title = value
            "pro_notification_notification_manage_image" -> pro_notification_notification_manage_image = value
            "final_product_du_replenish_title" -> final_product_du_replenish_title = value
            "pro_notification_notification_manage_title" -> pro_notification_notification_manage_title = value
            "product_details_pif_block_operation_buy_header" -> product_details_pif_block_operation_buy_header = value
            "kval_filling_application" -> kval_filling_application = value
            "kval_receiving_desc" -> kval_receiving_desc = value
            "abaccount_sign_pdf" -> abaccount_sign_pdf = value
            "iis_type3_page_has_old_iis_title" -> iis_type3_page_has_old_iis_title = value
            "product_details_pif_block_operation_buy_sell_content" -> product_details_pif_block_operation_buy_sell_content = value
            "referral_title" -> referral_title = value
            "pro_notification_info_benefits_text1" -> pro_notification_info_benefits_text1 = value
            "pro_notification_info_benefits_text2" -> pro_notification_info_benefits_text2 = value
            "pro_notification_info_benefits_text3" -> pro_notification_info_benefits_text3 = value
            "pro_notification_info_benefits_title" -> pro_notification_info_benefits_title = value
            "change_person_phone_final_title" -> change_person_phone_final_title = value
            "ab_account_no_webview_title" -> ab_account_no_webview_title = value
            "dfa_landing_placements_title" -> dfa_landing_placements_title = value
            "product_no_buy_text" -> product_no_buy_text = value
            "product_invest_register_iis_linked_strategy_title_full_iis" -> product_invest_register_iis_linked_strategy_title_full_iis = value
            "du_withdraw_hint_mfee_sfee_text" -> du_withdraw_hint_mfee_sfee_text = value
            "abaccount_req_banner_reg_text" -> abaccount_req_banner_reg_text = value
            "recommended_products_yield_months" -> recommended_products_yield_months = value
            "product_invest_register_iis_linked_strategy_text_full_iis" -> product_invest_register_iis_linked_strategy_text_full_iis = value
            "product_details_pif_operation_buy_sell_exchange_content" -> product_details_pif_operation_buy_sell_exchange_content = value
            "education_testing_subtitle" -> education_testing_subtitle = value
            "collection_title" -> collection_title = value
            "BLOCKED_BY_EDO_text" -> BLOCKED_BY_EDO_text = value
            "product_details_pif_block_operation_buy_sell_exchange_title" -> product_details_pif_block_operation_buy_sell_exchange_title = value
            "invalid_passport_button1" -> invalid_passport_button1 = value
            "invalid_passport_button2" -> invalid_passport_button2 = value
            "history_reverse_repo_title" -> history_reverse_repo_title = value
            "invalid_passport" -> invalid_passport = value
            "pro_notification_info_benefits_image1" -> pro_notification_info_benefits_image1 = value
            "pro_notification_info_benefits_image2" -> pro_notification_info_benefits_image2 = value
            "pro_notification_info_benefits_image3" -> pro_notification_info_benefits_image3 = value
            "requisites_status_error_detail_text" -> requisites_status_error_detail_text = value
            "pro_notification_final_title_change" -> pro_notification_final_title_change = value
            "referral_calculator_cashback_title" -> referral_calculator_cashback_title = value
            "tax_deduction_final_title" -> tax_deduction_final_title = value
            "share_income_accure_hint_title" -> share_income_accure_hint_title = value
            "showcase_detail_consultation_popup_description" -> showcase_detail_consultation_popup_description = value
            "tax_deduction_period_disclaimer" -> tax_deduction_period_disclaimer = value
            "weldalix_work_time" -> weldalix_work_time = value
            "sheet_no_rp_button" -> sheet_no_rp_button = value
            "product_details_du_operation_sell_header" -> product_details_du_operation_sell_header = value
            "email_verification_text" -> email_verification_text = value
            "risk_profile_purchase_success_text" -> risk_profile_purchase_success_text = value
            "bottom_sheet_after_invite_title1" -> bottom_sheet_after_invite_title1 = value
            "bottom_sheet_after_invite_title2" -> bottom_sheet_after_invite_title2 = value
            "strategy_yield_title" -> strategy_yield_title = value
            "global_t0_availability_main_text" -> global_t0_availability_main_text = value
            "abaccount_req_banner_connect_title" -> abaccount_req_banner_connect_title = value
            "education_testing_final_title_failure" -> education_testing_final_title_failure = value
            "position_details_info_currency_subtitle2" -> position_details_info_currency_subtitle2 = value
            "common_package_replenish" -> common_package_replenish = value
            "client_product_conditions_du_info" -> client_product_conditions_du_info = value
            "kval_receiving_pending_desc" -> kval_receiving_pending_desc = value
            "final_package_purchase_offline_title" -> final_package_purchase_offline_title = value
            "researcher_name" -> researcher_name = value
            "pro_notification_sign_conditions_text" -> pro_notification_sign_conditions_text = value
            "replenish_your_iis" -> replenish_your_iis = value
            "final_product_du_replenish_info" -> final_product_du_replenish_info = value
            "dfa_rate_type_hint" -> dfa_rate_type_hint = value
            "autopayment_default_sum" -> autopayment_default_sum = value
            "promo_banner_text" -> promo_banner_text = value
            "position_details_info_currency_subtitle" -> position_details_info_currency_subtitle = value
            "position_details_info_isin_hint" -> position_details_info_isin_hint = value
            "fns_identification_declined_text" -> fns_identification_declined_text = value
            "referral_product_final_text" -> referral_product_final_text = value
            "hint_payment_completion_text" -> hint_payment_completion_text = value
            "reg_step_3_address_description_select_value" -> reg_step_3_address_description_select_value = value
            "suggestions_personal_block_title" -> suggestions_personal_block_title = value
            "mf_sell_final_ndfl" -> mf_sell_final_ndfl = value
            "autopayment_final_button_name" -> autopayment_final_button_name = value
            "promo_final_title" -> promo_final_title = value
            "product_details_du_operation_buy_sell_header" -> product_details_du_operation_buy_sell_header = value
            "reg_esia_offer_title" -> reg_esia_offer_title = value
            "cfa_mvp_1_portfolio_title" -> cfa_mvp_1_portfolio_title = value
            "reg_step_1_phone_dummy" -> reg_step_1_phone_dummy = value
            "report_ndfl_final_title" -> report_ndfl_final_title = value
            "product_sell_warning_fund_skip" -> product_sell_warning_fund_skip = value
            "referral_how_to_get_money_text" -> referral_how_to_get_money_text = value
            "collection_title_opif_only" -> collection_title_opif_only = value
            "recommended_fund_strategy" -> recommended_fund_strategy = value
            "product_details_du_block_operation_sell_header" -> product_details_du_block_operation_sell_header = value
            "acquiring_max_value" -> acquiring_max_value = value
            "personal_change_data_text" -> personal_change_data_text = value
            "product_details_pif_block_operation_exchange_title" -> product_details_pif_block_operation_exchange_title = value
            "share_income_panned_accure_hint_title" -> share_income_panned_accure_hint_title = value
            "BLOCKED_BY_CRM_text" -> BLOCKED_BY_CRM_text = value
            "product_details_pif_operation_sell_title" -> product_details_pif_operation_sell_title = value
            "product_sell_warning_contract_skip" -> product_sell_warning_contract_skip = value
            "tax_deduction_info_processing_description" -> tax_deduction_info_processing_description = value
            "purchase_final_image" -> purchase_final_image = value
            "dfa_portfolio_block_title" -> dfa_portfolio_block_title = value
            "referral_inviter_about_table_text" -> referral_inviter_about_table_text = value
            "research_delete_text" -> research_delete_text = value
            "pro_notification_final_button_text" -> pro_notification_final_button_text = value
            "reg_step_1_disclaimer" -> reg_step_1_disclaimer = value
            "product_invest_du_iis_transition_title_full_iis" -> product_invest_du_iis_transition_title_full_iis = value
            "reg_step_2_action" -> reg_step_2_action = value
            "product_details_pif_block_operation_buy_exchange_content" -> product_details_pif_block_operation_buy_exchange_content = value
            "sell_reason_profit" -> sell_reason_profit = value
            "promo_winners_block_gratz_desc" -> promo_winners_block_gratz_desc = value
            "pro_notification_new_tariff_selected_text" -> pro_notification_new_tariff_selected_text = value
            "pro_notification_info_button_tariffs_trial_title" -> pro_notification_info_button_tariffs_trial_title = value
            "dfa_landing_disclaimer" -> dfa_landing_disclaimer = value
            "abaccount_req_banner_registration_title" -> abaccount_req_banner_registration_title = value
            "ab_account_no_webview_content" -> ab_account_no_webview_content = value
            "fns_identification_declined_title" -> fns_identification_declined_title = value
            "start_promo_finished" -> start_promo_finished = value
            "final_product_pif_exchange_bottom_title" -> final_product_pif_exchange_bottom_title = value
            "product_blocked_replenish_button" -> product_blocked_replenish_button = value
            "product_invest_du_iis_transition_text_full_iis" -> product_invest_du_iis_transition_text_full_iis = value
            "referral_product_final_image" -> referral_product_final_image = value
            "requisites_payment_bank_address_other" -> requisites_payment_bank_address_other = value
            "referral_product_final_title" -> referral_product_final_title = value
            "chat_tech_alert_text" -> chat_tech_alert_text = value
            "product_blocked_sell_button" -> product_blocked_sell_button = value
            "mf_sell_final_agent_deduction" -> mf_sell_final_agent_deduction = value
            "abaccount_agreement_disclaimer" -> abaccount_agreement_disclaimer = value
            "informer_qual_docs_error_title" -> informer_qual_docs_error_title = value
            "product_details_du_operation_buy_sell_title" -> product_details_du_operation_buy_sell_title = value
            "sheet_with_rp_button" -> sheet_with_rp_button = value
            "position_details_info_purchase_amount_hint" -> position_details_info_purchase_amount_hint = value
            "du_actives_indicators_empty_text" -> du_actives_indicators_empty_text = value
            "reg_step_2_disclaimer" -> reg_step_2_disclaimer = value
            "auth_portfolio_recommendation_title" -> auth_portfolio_recommendation_title = value
            "product_details_pif_operation_exchange_header" -> product_details_pif_operation_exchange_header = value
            "showcase_detail_risk_profile_final_title" -> showcase_detail_risk_profile_final_title = value
            "rebalancing_advice_title" -> rebalancing_advice_title = value
            "product_no_buy_title" -> product_no_buy_title = value
            "qual_banner_title" -> qual_banner_title = value
            "referral_main_sheet_title" -> referral_main_sheet_title = value
            "requisites_status_error_image" -> requisites_status_error_image = value
            "product_details_pif_block_operation_sell_exchange_content" -> product_details_pif_block_operation_sell_exchange_content = value
            "pro_notification_notification_manage_trial_text_description" -> pro_notification_notification_manage_trial_text_description = value
            "requisites_status_error_title" -> requisites_status_error_title = value
            "history_repo_text" -> history_repo_text = value
            "hint_payment_completion_title" -> hint_payment_completion_title = value
            "kval_filling_succes_title" -> kval_filling_succes_title = value
            "pro_notification_final_text" -> pro_notification_final_text = value
            "product_pif_increment_title" -> product_pif_increment_title = value
            "pro_notification_notification_settings_image" -> pro_notification_notification_settings_image = value
            "iis_bullit_text_1" -> iis_bullit_text_1 = value
            "iis_bullit_text_2" -> iis_bullit_text_2 = value
            "iis_bullit_text_3" -> iis_bullit_text_3 = value
            "pro_notification_notification_manage_button_cancel_text" -> pro_notification_notification_manage_button_cancel_text = value
            "pif_sell_period_execution" -> pif_sell_period_execution = value
            "pro_notification_notification_settings_title" -> pro_notification_notification_settings_title = value
            "showcase_detail_consult_title" -> showcase_detail_consult_title = value
            "final_product_pif_replenish_title" -> final_product_pif_replenish_title = value
            "pro_notification_notification_manage_text" -> pro_notification_notification_manage_text = value
            "qual_status" -> qual_status = value
            "referral_invited_invite_button_name" -> referral_invited_invite_button_name = value
            "showcase_product_risk_profile_title" -> showcase_product_risk_profile_title = value
            "dfa_showcase_url" -> dfa_showcase_url = value
            "pro_notification_contracts_title" -> pro_notification_contracts_title = value
            "final_product_du_sell_bottom_title" -> final_product_du_sell_bottom_title = value
            "pro_notification_info_button_tariffs_trial_commission_text" -> pro_notification_info_button_tariffs_trial_commission_text = value
            "blocked_warning_image" -> blocked_warning_image = value
            "tab_bar_history" -> tab_bar_history = value
            "blocked_warning_title" -> blocked_warning_title = value
            "product_details_pif_block_operation_sell_header" -> product_details_pif_block_operation_sell_header = value
            "product_invest_cant_have_more_iis_title" -> product_invest_cant_have_more_iis_title = value
            "final_product_pif_sale_info" -> final_product_pif_sale_info = value
            "product_details_pif_operation_sell_content" -> product_details_pif_operation_sell_content = value
            "research_success_text" -> research_success_text = value
            "change_person_phone_execption_text" -> change_person_phone_execption_text = value
            "final_screen_step2_title" -> final_screen_step2_title = value
            "informer_qual_accepted_second_btn" -> informer_qual_accepted_second_btn = value
            "sheet_with_rp_text" -> sheet_with_rp_text = value
            "product_details_pif_block_operation_sell_exchange_title" -> product_details_pif_block_operation_sell_exchange_title = value
            "dfa_average_price_hint" -> dfa_average_price_hint = value
            "sell_reason_own_control" -> sell_reason_own_control = value
            "product_pif_sell_title" -> product_pif_sell_title = value
            "requisites_payment_correspondent_bank_other" -> requisites_payment_correspondent_bank_other = value
            "self_update_site" -> self_update_site = value
            "report_selected_products_not_included_period" -> report_selected_products_not_included_period = value
            "final_product_iis_exchange_info" -> final_product_iis_exchange_info = value
            "final_product_du_sale_info" -> final_product_du_sale_info = value
            "abaccount_banner_connect_text" -> abaccount_banner_connect_text = value
            "final_package_purchase_only_funds_banner_text" -> final_package_purchase_only_funds_banner_text = value
            "product_details_pif_block_operation_buy_exchange_header" -> product_details_pif_block_operation_buy_exchange_header = value
            "showcase_detail_collections_to_single" -> showcase_detail_collections_to_single = value
            "informer_qual_docs_error_first_btn" -> informer_qual_docs_error_first_btn = value
            "reg_step_4_disclaimer" -> reg_step_4_disclaimer = value
            "kval_receiving_doc_title" -> kval_receiving_doc_title = value
            "final_package_purchase_only_strategies_banner_text" -> final_package_purchase_only_strategies_banner_text = value
            "product_sf_commission_title" -> product_sf_commission_title = value
            "product_details_pif_operation_sell_exchange_header" -> product_details_pif_operation_sell_exchange_header = value
            "showcase_detail_risk_profile_final_description" -> showcase_detail_risk_profile_final_description = value
            "referral_disclaimer" -> referral_disclaimer = value
            "tax_deduction_info_rejected_close_title" -> tax_deduction_info_rejected_close_title = value
            "kval_filling_reference" -> kval_filling_reference = value
            "sell_reason_own_goal_without_card" -> sell_reason_own_goal_without_card = value
            "ipo_success_title" -> ipo_success_title = value
            "abaccount_hide_accounts_description" -> abaccount_hide_accounts_description = value
            "interesting_education_page_title_image_url" -> interesting_education_page_title_image_url = value
            "abaccount_loading_fail_title" -> abaccount_loading_fail_title = value
            "du_actives_news_empty_text" -> du_actives_news_empty_text = value
            "product_details_pif_operation_buy_content" -> product_details_pif_operation_buy_content = value
            "du_withdraw_hint_mfee_text" -> du_withdraw_hint_mfee_text = value
            "showcase_idu_final_description" -> showcase_idu_final_description = value
            "product_details_du_operation_sell_title" -> product_details_du_operation_sell_title = value
            "referral_main_sheet_text" -> referral_main_sheet_text = value
            "blocked_warning_text" -> blocked_warning_text = value
            "final_package_purchase_combo_banner_text" -> final_package_purchase_combo_banner_text = value
            "du_withdraw_hint_text" -> du_withdraw_hint_text = value
            "sell_reason_decrease_market" -> sell_reason_decrease_market = value
            "research_delete_image" -> research_delete_image = value
            "informer_qual_in_process_title" -> informer_qual_in_process_title = value
            "common_pif_exchange1" -> common_pif_exchange1 = value
            "common_pif_exchange2" -> common_pif_exchange2 = value
            "requisites_enter_payment_account" -> requisites_enter_payment_account = value
            "research_delete_title" -> research_delete_title = value
            "payment_max_limit" -> payment_max_limit = value
            "abdfa_sign_pdf" -> abdfa_sign_pdf = value
            "abaccount_banner_reg_text" -> abaccount_banner_reg_text = value
            "showcase_detail_qual_manager_final_description" -> showcase_detail_qual_manager_final_description = value
            "product_info_sell_text" -> product_info_sell_text = value
            "pro_notification_final_text_change" -> pro_notification_final_text_change = value
            "requisites_payment_bank_KPP_rub" -> requisites_payment_bank_KPP_rub = value
            "product_conditions_horizons_periods" -> product_conditions_horizons_periods = value
            "qualification_intro_disclaimer_url" -> qualification_intro_disclaimer_url = value
            "research_record_exist_title" -> research_record_exist_title = value
            "reg_step_3_address_description_info" -> reg_step_3_address_description_info = value
            "tax_deduction_info_rejected_repeat_title" -> tax_deduction_info_rejected_repeat_title = value
            "informer_qual_docs_error_second_btn" -> informer_qual_docs_error_second_btn = value
            "product_invest_register_iis_linked_strategy_title" -> product_invest_register_iis_linked_strategy_title = value
            "showcase_detail_consult_text" -> showcase_detail_consult_text = value
            "structural_notes_info_title" -> structural_notes_info_title = value
            "product_details_pif_operation_sell_exchange_title" -> product_details_pif_operation_sell_exchange_title = value
            "requisites_payment_recipient_name_other" -> requisites_payment_recipient_name_other = value
            "final_product_iis_exchange_bottom_title" -> final_product_iis_exchange_bottom_title = value
            "pro_notification_info_button_tariffs_commission_text" -> pro_notification_info_button_tariffs_commission_text = value
            "du_part_withdraw_error_text" -> du_part_withdraw_error_text = value
            "common_pif_sell" -> common_pif_sell = value
            "showcase_detail_qual_manager_final_title" -> showcase_detail_qual_manager_final_title = value
            "product_details_pif_operation_buy_exchange_header" -> product_details_pif_operation_buy_exchange_header = value
            "common_iis_exchange1" -> common_iis_exchange1 = value
            "common_iis_exchange2" -> common_iis_exchange2 = value
            "dfa_button_name" -> dfa_button_name = value
            "sheet_no_rp_text" -> sheet_no_rp_text = value
            "recommended_fund_title" -> recommended_fund_title = value
            "yandex_text" -> yandex_text = value
            "requisites_payment_purpose_other" -> requisites_payment_purpose_other = value
            "product_details_pif_operation_buy_sell_header" -> product_details_pif_operation_buy_sell_header = value
            "faq_search_debounce_ms" -> faq_search_debounce_ms = value
            "reg_esia_offer_manual" -> reg_esia_offer_manual = value
            "informer_qual_accepted_description" -> informer_qual_accepted_description = value
            "pro_notification_sign_conditions_url" -> pro_notification_sign_conditions_url = value
            "FNS_IDENTIFICATION_FROM_EDO_text" -> FNS_IDENTIFICATION_FROM_EDO_text = value
            "pro_notification_info_button_tariffs_title" -> pro_notification_info_button_tariffs_title = value
            "informer_qual_declined_title" -> informer_qual_declined_title = value
            "referral_inviter_about_table_title1" -> referral_inviter_about_table_title1 = value
            "referral_inviter_about_table_title2" -> referral_inviter_about_table_title2 = value
            "product_details_pif_block_operation_sell_title" -> product_details_pif_block_operation_sell_title = value
            "abdfa_agreement_pdf" -> abdfa_agreement_pdf = value
            "change_person_phone_label" -> change_person_phone_label = value
            "change_person_phone_title" -> change_person_phone_title = value
            "requisites_payment_confirmation_title" -> requisites_payment_confirmation_title = value
            "pro_notification_info_button_tariffs_button_text" -> pro_notification_info_button_tariffs_button_text = value
            "referral_invited_about_image" -> referral_invited_about_image = value
            "kval_filling_reference_desc" -> kval_filling_reference_desc = value
            "referral_invited_about_title" -> referral_invited_about_title = value
            "interesting_news_page_title_image_url" -> interesting_news_page_title_image_url = value
            "tax_deduction_info_processing_title" -> tax_deduction_info_processing_title = value
            "investideas_title" -> investideas_title = value
            "product_details_du_block_operation_buy_title" -> product_details_du_block_operation_buy_title = value
            "yandex_disclaimer_url" -> yandex_disclaimer_url = value
            "force_update_subtext1" -> force_update_subtext1 = value
            "force_update_subtext2" -> force_update_subtext2 = value
            "force_update_subtext3" -> force_update_subtext3 = value
            "settings_scope_operation_not_available_title" -> settings_scope_operation_not_available_title = value
            "research_startscreen_image" -> research_startscreen_image = value
            "registration_edo_agreement" -> registration_edo_agreement = value
            "du_full_withdraw_text" -> du_full_withdraw_text = value
            "requisites_payment_purpose_rub" -> requisites_payment_purpose_rub = value
            "pif_sell_information" -> pif_sell_information = value
            "qual_status_conditions" -> qual_status_conditions = value
            "share_income_accure_hint_text" -> share_income_accure_hint_text = value
            "informer_qual_accepted_first_btn" -> informer_qual_accepted_first_btn = value
            "referral_invited_invest_button_deeplink" -> referral_invited_invest_button_deeplink = value
            "record_info_title" -> record_info_title = value
            "kval_filling_succes_desc" -> kval_filling_succes_desc = value
            "product_conditions_how_to_up_multicurrency_rub_text" -> product_conditions_how_to_up_multicurrency_rub_text = value
            "client_offer_commission_subtitle" -> client_offer_commission_subtitle = value
            "requisites_payment_bank_BIC_rub" -> requisites_payment_bank_BIC_rub = value
            "kval_receiving_refuse_desc" -> kval_receiving_refuse_desc = value
            "force_update_image" -> force_update_image = value
            "position_details_info_financial_result_hint" -> position_details_info_financial_result_hint = value
            "force_update_title" -> force_update_title = value
            "change_final_requisites_title" -> change_final_requisites_title = value
            "requisites_payment_recipient_name_rub" -> requisites_payment_recipient_name_rub = value
            "yandex_preview_text" -> yandex_preview_text = value
            "referral_inviter_about_title" -> referral_inviter_about_title = value
            "product_details_pif_operation_sell_exchange_content" -> product_details_pif_operation_sell_exchange_content = value
            "referral_invited_about_table_text" -> referral_invited_about_table_text = value
            "kval_filling_title" -> kval_filling_title = value
            "blocked_warning_action" -> blocked_warning_action = value
            "alfa_showcase_partners" -> alfa_showcase_partners = value
            "rebalancing_hide_offer_title" -> rebalancing_hide_offer_title = value
            "referral_profile_name" -> referral_profile_name = value
            "showcase_product_risk_profile_text" -> showcase_product_risk_profile_text = value
            "product_details_pif_operation_exchange_title" -> product_details_pif_operation_exchange_title = value
            "final_product_pif_sell_bottom_content" -> final_product_pif_sell_bottom_content = value
            "showcase_risk_profile_sheet_title" -> showcase_risk_profile_sheet_title = value
            "pro_notification_new_tariff_current_text" -> pro_notification_new_tariff_current_text = value
            "requisites_status_current_detail_text" -> requisites_status_current_detail_text = value
            "calculator_desc" -> calculator_desc = value
            "pro_notification_notification_manage_conditions_button_text" -> pro_notification_notification_manage_conditions_button_text = value
            "calculator_hint" -> calculator_hint = value
            "product_details_du_operation_buy_sell_content" -> product_details_du_operation_buy_sell_content = value
            "dfa_image" -> dfa_image = value
            "final_product_requisites_replenish_title" -> final_product_requisites_replenish_title = value
            "product_sell_warning_consult" -> product_sell_warning_consult = value
            "interesting_education_page_title" -> interesting_education_page_title = value
            "product_conditions_how_to_up_multicurrency_foreign_text" -> product_conditions_how_to_up_multicurrency_foreign_text = value
            "dfa_title" -> dfa_title = value
            "dfa_landing_help_title" -> dfa_landing_help_title = value
            "product_mf_commission_title" -> product_mf_commission_title = value
            "fns_identification_button" -> fns_identification_button = value
            "interesting_news_page_title" -> interesting_news_page_title = value
            "client_offer_commission_description" -> client_offer_commission_description = value
            "product_details_pif_block_operation_buy_sell_exchange_content" -> product_details_pif_block_operation_buy_sell_exchange_content = value
            "bottom_sheet_after_invite_text1" -> bottom_sheet_after_invite_text1 = value
            "bottom_sheet_after_invite_text2" -> bottom_sheet_after_invite_text2 = value
            "report_all_selected_products_not_included_period" -> report_all_selected_products_not_included_period = value
            "final_product_requisite_replenish_title" -> final_product_requisite_replenish_title = value
            "pro_notification_contracts_button_text" -> pro_notification_contracts_button_text = value
            "pro_notification_notification_settings_text" -> pro_notification_notification_settings_text = value
            "iis_info_pdf" -> iis_info_pdf = value
            "kval_filling_discl_all" -> kval_filling_discl_all = value
            "purchase_final_AB_image" -> purchase_final_AB_image = value
            "report_name_products_select_available" -> report_name_products_select_available = value
            "report_name_products_select_unavailable" -> report_name_products_select_unavailable = value
            "product_details_pif_operation_exchange_content" -> product_details_pif_operation_exchange_content = value
            "purchase_final_AB_title" -> purchase_final_AB_title = value
            "tab_bar_help" -> tab_bar_help = value
            "tab_bar_main" -> tab_bar_main = value
            "tab_bar_news" -> tab_bar_news = value
            "product_rf_commission_title" -> product_rf_commission_title = value
            "pro_notification_info_button_tariffs_contracts_title" -> pro_notification_info_button_tariffs_contracts_title = value
            "purchase_final_AB_text" -> purchase_final_AB_text = value
            "repeat_risk_profile_title" -> repeat_risk_profile_title = value
            "promo_finished_text" -> promo_finished_text = value
            "fns_identification_text" -> fns_identification_text = value
            "purchase_final_image_requisites" -> purchase_final_image_requisites = value
            "requisites_main_text" -> requisites_main_text = value
            "final_product_pif_sell_bottom_title" -> final_product_pif_sell_bottom_title = value
            "referral_calculator_invest_title" -> referral_calculator_invest_title = value
            "auth_portfolio_recommendation_product_desc" -> auth_portfolio_recommendation_product_desc = value
            "auth_portfolio_recommendation_product_name" -> auth_portfolio_recommendation_product_name = value
            "promo_winners_block_gratz" -> promo_winners_block_gratz = value
            "abaccount_promo_text" -> abaccount_promo_text = value
            "promo_winners_block_title" -> promo_winners_block_title = value
            "cfa_mvp_1_portfolio_url" -> cfa_mvp_1_portfolio_url = value
            "payment_methods_order" -> payment_methods_order = value
            "payment_min_limit" -> payment_min_limit = value
            "education_certificates_description" -> education_certificates_description = value
            "referral_how_to_get_money_image" -> referral_how_to_get_money_image = value
            "calculator_montly_invest" -> calculator_montly_invest = value
            "referral_how_to_get_money_title" -> referral_how_to_get_money_title = value
            "showcase_iis_image" -> showcase_iis_image = value
            "abaccount_banner_in_process_title" -> abaccount_banner_in_process_title = value
            "showcase_iis_title" -> showcase_iis_title = value
            "banner_multiply_funds_title" -> banner_multiply_funds_title = value
            "promo_finished_calculating_text" -> promo_finished_calculating_text = value
            "operation_name_change_date" -> operation_name_change_date = value
            "referral_invited_about_button_name" -> referral_invited_about_button_name = value
            "autopayment_bottom_sheet_button1" -> autopayment_bottom_sheet_button1 = value
            "autopayment_bottom_sheet_button2" -> autopayment_bottom_sheet_button2 = value
            "email_verification_title" -> email_verification_title = value
            "common_du_sell" -> common_du_sell = value
            "yandex_bullit1" -> yandex_bullit1 = value
            "yandex_bullit2" -> yandex_bullit2 = value
            "yandex_bullit3" -> yandex_bullit3 = value
            "final_package_purchase_combo_popup_text" -> final_package_purchase_combo_popup_text = value
            "researcher_position" -> researcher_position = value
            "package_amounts_banner_detail_text" -> package_amounts_banner_detail_text = value
            "product_details_pif_operation_buy_sell_exchange_header" -> product_details_pif_operation_buy_sell_exchange_header = value
            "dfa_landing_help_deeplink" -> dfa_landing_help_deeplink = value
            "calendar_payment" -> calendar_payment = value
            "kval_receiving_doc_desc" -> kval_receiving_doc_desc = value
            "abaccount_loading_fail_text" -> abaccount_loading_fail_text = value
            "sell_reason_own_goal_with_card" -> sell_reason_own_goal_with_card = value
            "tax_deduction_info_completed_title" -> tax_deduction_info_completed_title = value
            "dfa_landing_bullit_image_1" -> dfa_landing_bullit_image_1 = value
            "dfa_landing_bullit_image_2" -> dfa_landing_bullit_image_2 = value
            "dfa_landing_bullit_image_3" -> dfa_landing_bullit_image_3 = value
            "dfa_no_webview_title" -> dfa_no_webview_title = value
            "recommended_strategy_title" -> recommended_strategy_title = value
            "abaccount_account_added_title" -> abaccount_account_added_title = value
            "final_product_du_exchange_bottom_content" -> final_product_du_exchange_bottom_content = value
            "du_withdraw_hint_blocked_text" -> du_withdraw_hint_blocked_text = value
            "coupon_hint_text" -> coupon_hint_text = value
            "autopayment_bottom_sheet_text" -> autopayment_bottom_sheet_text = value
            "dfa_detail_disclaimer_text" -> dfa_detail_disclaimer_text = value
            "auth_portfolio_recommendation_button_title" -> auth_portfolio_recommendation_button_title = value
            "product_details_du_operation_sell_content" -> product_details_du_operation_sell_content = value
            "risk_profile_purchase_unsuccess_text" -> risk_profile_purchase_unsuccess_text = value
            "reg_payment_methods_order" -> reg_payment_methods_order = value
            "du_sell_information" -> du_sell_information = value
            "kval_receiving_refuse_title" -> kval_receiving_refuse_title = value
            "risk_profile_purchase_success_title" -> risk_profile_purchase_success_title = value
            "manager_qualification" -> manager_qualification = value
            "report_ndfl_detail_description" -> report_ndfl_detail_description = value
            "pro_notification_info_button_tariffs_period_text" -> pro_notification_info_button_tariffs_period_text = value
            "ipo_success_text" -> ipo_success_text = value
            "pro_notification_final_title_contracts_change" -> pro_notification_final_title_contracts_change = value
            "product_info_buy_title" -> product_info_buy_title = value
            "force_update_text" -> force_update_text = value
            "referral_faq_url" -> referral_faq_url = value
            "product_details_du_block_operation_buy_header" -> product_details_du_block_operation_buy_header = value
            "fns_identification_declined_button" -> fns_identification_declined_button = value
            "calculator_title" -> calculator_title = value
            "product_sell_warning_success_title" -> product_sell_warning_success_title = value
            "education_certificates_item_image" -> education_certificates_item_image = value
            "product_invest_du_iis_transition_text" -> product_invest_du_iis_transition_text = value
            "iis_sheet_has_old_iis_text" -> iis_sheet_has_old_iis_text = value
            "informer_qual_in_process_first_btn" -> informer_qual_in_process_first_btn = value
            "product_info_sell_title" -> product_info_sell_title = value
            "requisites_payment_bank_name_rub" -> requisites_payment_bank_name_rub = value
            "product_details_pif_block_operation_buy_sell_title" -> product_details_pif_block_operation_buy_sell_title = value
            "back_to_product" -> back_to_product = value
            "product_details_pif_operation_buy_title" -> product_details_pif_operation_buy_title = value
            "product_conditions_how_to_up_rub_text" -> product_conditions_how_to_up_rub_text = value
            "reg_step_3_action" -> reg_step_3_action = value
            "product_details_pif_block_operation_buy_title" -> product_details_pif_block_operation_buy_title = value
            "share_income_panned_accure_hint_text" -> share_income_panned_accure_hint_text = value
            "pro_notification_setting_button_title" -> pro_notification_setting_button_title = value
            "risk_profile_multi" -> risk_profile_multi = value
            "risk_profile_title" -> risk_profile_title = value
            "requisites_payment_recipient_account_rub" -> requisites_payment_recipient_account_rub = value
            "tab_bar_support" -> tab_bar_support = value
            "iis_type3_page_image1" -> iis_type3_page_image1 = value
            "iis_type3_page_image2" -> iis_type3_page_image2 = value
            "iis_type3_page_image3" -> iis_type3_page_image3 = value
            "iis_type3_page_image4" -> iis_type3_page_image4 = value
            "fns_identification_title" -> fns_identification_title = value
            "product_sell_warning_success_button" -> product_sell_warning_success_button = value
            "referral_faq_text" -> referral_faq_text = value
            "education_certificates_header" -> education_certificates_header = value
            "iis_ownership_duration" -> iis_ownership_duration = value
            "product_details_pif_block_operation_exchange_content" -> product_details_pif_block_operation_exchange_content = value
            "client_offer_commission_additional_information" -> client_offer_commission_additional_information = value
            "force_update_subimage1" -> force_update_subimage1 = value
            "force_update_subimage2" -> force_update_subimage2 = value
            "force_update_subimage3" -> force_update_subimage3 = value
            "product_details_pif_block_operation_sell_content" -> product_details_pif_block_operation_sell_content = value
            "risk_profile_bottom_sheet_desc" -> risk_profile_bottom_sheet_desc = value
            "tax_deduction_info_rejected_title" -> tax_deduction_info_rejected_title = value
            "informer_qual_declined_description" -> informer_qual_declined_description = value
            "abaccount_settings_title" -> abaccount_settings_title = value
            "portfolio_reports_unavailable_text" -> portfolio_reports_unavailable_text = value
            "TEENAGER_text" -> TEENAGER_text = value
            "abaccount_banner_registration_text" -> abaccount_banner_registration_text = value
            "requisites_status_verification_image" -> requisites_status_verification_image = value
            "informer_qual_declined_second_btn" -> informer_qual_declined_second_btn = value
            "calculator_invest" -> calculator_invest = value
            "requisites_status_verification_title" -> requisites_status_verification_title = value
            "rebalancing_advice_block_sum_investing" -> rebalancing_advice_block_sum_investing = value
            "main_referral_gift_amount" -> main_referral_gift_amount = value
            "reg_esia_offer_title_with_passport" -> reg_esia_offer_title_with_passport = value
            "payment_sbp_button_subtitle" -> payment_sbp_button_subtitle = value
            "product_details_du_operation_buy_content" -> product_details_du_operation_buy_content = value
            "tax_deduction_info_completed_dontshow_button_title" -> tax_deduction_info_completed_dontshow_button_title = value
            "NEED_SIGN_EDO_DOCUMENTS_text" -> NEED_SIGN_EDO_DOCUMENTS_text = value
            "product_details_du_block_operation_sell_content" -> product_details_du_block_operation_sell_content = value
            "record_info_text" -> record_info_text = value
            "FNS_IDENTIFICATION_DECLINED_FROM_EDO_text" -> FNS_IDENTIFICATION_DECLINED_FROM_EDO_text = value
            "amortization_sum_hint_text" -> amortization_sum_hint_text = value
            "change_final_image_requisites" -> change_final_image_requisites = value
            "product_details_pif_operation_buy_sell_exchange_title" -> product_details_pif_operation_buy_sell_exchange_title = value
            "autopayment_bottom_sheet_image" -> autopayment_bottom_sheet_image = value
            "autopayment_bottom_sheet_title" -> autopayment_bottom_sheet_title = value
            "client_offers_conversion_multiply" -> client_offers_conversion_multiply = value
            "pro_notification_documents_title" -> pro_notification_documents_title = value
            "pending_identification_title" -> pending_identification_title = value
            "abaccount_req_banner_connect_text" -> abaccount_req_banner_connect_text = value
            "sale_commission_hint_text" -> sale_commission_hint_text = value
            "product_details_du_operation_sell_other_currency" -> product_details_du_operation_sell_other_currency = value
            "final_product_pif_replenish_bottom_title" -> final_product_pif_replenish_bottom_title = value
            "reg_step_3_address_to_one_line" -> reg_step_3_address_to_one_line = value
            "product_sell_warning_success_description" -> product_sell_warning_success_description = value
            "research_record_exist_text" -> research_record_exist_text = value
            "payment_max_iis_limit" -> payment_max_iis_limit = value
            "common_expiration_1_days" -> common_expiration_1_days = value
            "product_details_du_block_operation_buy_content" -> product_details_du_block_operation_buy_content = value
            "product_details_pif_block_operation_buy_sell_exchange_header" -> product_details_pif_block_operation_buy_sell_exchange_header = value
            "rebalancing_hide_offer_text" -> rebalancing_hide_offer_text = value
            "showcase_risk_profile_sheet_text" -> showcase_risk_profile_sheet_text = value
            "informer_qual_in_process_description" -> informer_qual_in_process_description = value
            "repeat_risk_profile_text" -> repeat_risk_profile_text = value
            "main_referral_gift" -> main_referral_gift = value
            "calculator_period" -> calculator_period = value
            "new_iis_title" -> new_iis_title = value
            "product_details_pif_block_operation_exchange_header" -> product_details_pif_block_operation_exchange_header = value
            "common_expiration_2_days" -> common_expiration_2_days = value
            "fund_yield_title" -> fund_yield_title = value
            "product_details_pif_operation_buy_exchange_content" -> product_details_pif_operation_buy_exchange_content = value
            "final_product_du_sale_money_transfer_period_value" -> final_product_du_sale_money_transfer_period_value = value
            "iis_type3_page_title1" -> iis_type3_page_title1 = value
            "iis_type3_page_title2" -> iis_type3_page_title2 = value
            "iis_type3_page_title3" -> iis_type3_page_title3 = value
            "iis_type3_page_title4" -> iis_type3_page_title4 = value
            "rebalancing_perfect_portfolio_text" -> rebalancing_perfect_portfolio_text = value
            "mf_sell_disclaimer" -> mf_sell_disclaimer = value
            "force_update_button_name" -> force_update_button_name = value
            "final_product_du_sell_bottom_content" -> final_product_du_sell_bottom_content = value
            "product_sell_warning_continue" -> product_sell_warning_continue = value
            "tab_bar_logout" -> tab_bar_logout = value
            "reg_esia_offer_text_with_passport" -> reg_esia_offer_text_with_passport = value
            "reg_esia_offer_esia" -> reg_esia_offer_esia = value
            "reg_esia_offer_text" -> reg_esia_offer_text = value
            "suggestions_personal_detail_title" -> suggestions_personal_detail_title = value
            "qual_banner_text" -> qual_banner_text = value
            "new_client_action" -> new_client_action = value
            "faq_search_min_search_length" -> faq_search_min_search_length = value
            "reg_esia_offer_esia_with_passport" -> reg_esia_offer_esia_with_passport = value
            "referral_invited_about_text" -> referral_invited_about_text = value
            "research_startscreen_text" -> research_startscreen_text = value
            "informer_qual_docs_error_description" -> informer_qual_docs_error_description = value
            "hint_payment_completion_no_target_action" -> hint_payment_completion_no_target_action = value
            "requisites_payment_correspondent_bank_account_other" -> requisites_payment_correspondent_bank_account_other = value
            "referral_invited_about_table_title1" -> referral_invited_about_table_title1 = value
            "referral_invited_about_table_title2" -> referral_invited_about_table_title2 = value
            "final_autopayment_change_info" -> final_autopayment_change_info = value
            "suggestions_default_detail_title" -> suggestions_default_detail_title = value
            "qual_product_main_title" -> qual_product_main_title = value
            "abaccount_hide_accounts_title" -> abaccount_hide_accounts_title = value
            "template_manager_contacts_with_telegram" -> template_manager_contacts_with_telegram = value
            "INVESTOR_text" -> INVESTOR_text = value
            "alfa_wealth_error" -> alfa_wealth_error = value
            "abaccount_pdf_title" -> abaccount_pdf_title = value
            "pro_notification_notification_manage_conditions_button_text_description" -> pro_notification_notification_manage_conditions_button_text_description = value
            "registration_payment_error_info_2" -> registration_payment_error_info_2 = value
            "bottom_sheet_after_invest_buttonname1" -> bottom_sheet_after_invest_buttonname1 = value
            "bottom_sheet_after_invest_buttonname2" -> bottom_sheet_after_invest_buttonname2 = value
            "final_package_purchase_online_title" -> final_package_purchase_online_title = value
            "common_du_replenish" -> common_du_replenish = value
            "position_details_info_assessed_value_hint" -> position_details_info_assessed_value_hint = value
            "product_pif_increment_hint" -> product_pif_increment_hint = value
            "pro_notification_contracts_text" -> pro_notification_contracts_text = value
            "product_details_pif_operation_buy_exchange_title" -> product_details_pif_operation_buy_exchange_title = value
            "iis_bullit_image_1" -> iis_bullit_image_1 = value
            "iis_bullit_image_2" -> iis_bullit_image_2 = value
            "iis_bullit_image_3" -> iis_bullit_image_3 = value
            "personal_change_data_phone" -> personal_change_data_phone = value
            "kval_receiving_title" -> kval_receiving_title = value
            "showcase_detail_collections_to_all" -> showcase_detail_collections_to_all = value
            "pro_notification_setting_button_text" -> pro_notification_setting_button_text = value
            "referral_inviter_image" -> referral_inviter_image = value
            "referral_how_to_get_money_bullits" -> referral_how_to_get_money_bullits = value
            "pro_notification_info_head_description" -> pro_notification_info_head_description = value
            "dfa_landing_bullit_text_1" -> dfa_landing_bullit_text_1 = value
            "dfa_landing_bullit_text_2" -> dfa_landing_bullit_text_2 = value
            "dfa_landing_bullit_text_3" -> dfa_landing_bullit_text_3 = value
            "referral_inviter_title" -> referral_inviter_title = value
            "pro_notification_notification_manage_trial_text" -> pro_notification_notification_manage_trial_text = value
            "abaccount_promo_text_additional" -> abaccount_promo_text_additional = value
            "abaccount_account_added_subtitle" -> abaccount_account_added_subtitle = value
            "template_manager_contacts_without_telegram" -> template_manager_contacts_without_telegram = value
            "referral_faq_image" -> referral_faq_image = value
            "interval_fund_operations_closed" -> interval_fund_operations_closed = value
            "hint_payment_completion_target_action" -> hint_payment_completion_target_action = value
            "portfolio_reports_empty_list" -> portfolio_reports_empty_list = value
            "requisites_status_error_text" -> requisites_status_error_text = value
            "research_success_image" -> research_success_image = value
            "referral_inviter_about_button_name" -> referral_inviter_about_button_name = value
            "research_success_title" -> research_success_title = value
            "pro_notification_contracts_payment_text" -> pro_notification_contracts_payment_text = value
            "change_person_phone_execption_title" -> change_person_phone_execption_title = value
            "product_details_pif_block_operation_buy_content" -> product_details_pif_block_operation_buy_content = value
            "tab_bar_showcase" -> tab_bar_showcase = value
            "kval_filling_desc" -> kval_filling_desc = value
            "dfa_desc" -> dfa_desc = value
            "tax_deduction_info_processing_button_title" -> tax_deduction_info_processing_button_title = value
            "call_center_work_time" -> call_center_work_time = value
            "product_conditions_how_to_up_method_text" -> product_conditions_how_to_up_method_text = value
            "interval_fund_purchase_closed" -> interval_fund_purchase_closed = value
            "du_withdraw_hint_sfee_text" -> du_withdraw_hint_sfee_text = value
            "referral_inviter_for_you_value" -> referral_inviter_for_you_value = value
            "reg_step_1_action" -> reg_step_1_action = value
            "research_info_text" -> research_info_text = value
            "alfa_wealth_filters_price" -> alfa_wealth_filters_price = value
            "showcase_detail_consultation_popup_title" -> showcase_detail_consultation_popup_title = value
            "main_tax_deduction_button_title" -> main_tax_deduction_button_title = value
            "alfa_wealth_filters_title" -> alfa_wealth_filters_title = value
            "pro_notification_info_button" -> pro_notification_info_button = value
            "promo_final_star" -> promo_final_star = value
            "promo_final_text" -> promo_final_text = value
            "product_details_pif_block_operation_sell_exchange_header" -> product_details_pif_block_operation_sell_exchange_header = value
            "history_repo_title" -> history_repo_title = value
            "product_details_pif_operation_sell_header" -> product_details_pif_operation_sell_header = value
            "sheet_no_rp_title" -> sheet_no_rp_title = value
            "requisites_payment_recipient_account_other" -> requisites_payment_recipient_account_other = value
            "risk_profile_one" -> risk_profile_one = value
            "auth_portfolio_recommendation_iis_desc" -> auth_portfolio_recommendation_iis_desc = value
            "product_conditions_horizons_minimal_invest_period" -> product_conditions_horizons_minimal_invest_period = value
            "product_invest_du_iis_transition_title" -> product_invest_du_iis_transition_title = value
            "pending_identification_text" -> pending_identification_text = value
            "iis_type3_page_text1" -> iis_type3_page_text1 = value
            "iis_type3_page_text2" -> iis_type3_page_text2 = value
            "iis_type3_page_text3" -> iis_type3_page_text3 = value
            "iis_type3_page_text4" -> iis_type3_page_text4 = value
            "iis_type3_page_title" -> iis_type3_page_title = value
            "bottom_sheet_after_invest_title1" -> bottom_sheet_after_invest_title1 = value
            "bottom_sheet_after_invest_title2" -> bottom_sheet_after_invest_title2 = value
            "yandex_image" -> yandex_image = value
            "product_details_pif_block_operation_buy_sell_header" -> product_details_pif_block_operation_buy_sell_header = value
            "referral_invited_expire_title" -> referral_invited_expire_title = value
            "pro_notification_info_trial_button" -> pro_notification_info_trial_button = value
            "yandex_text1" -> yandex_text1 = value
            "yandex_text2" -> yandex_text2 = value
            "yandex_title" -> yandex_title = value
            "generate_password_text_label" -> generate_password_text_label = value
            "product_pif_sell_hint" -> product_pif_sell_hint = value
            "iis_sheet_has_old_iis_title" -> iis_sheet_has_old_iis_title = value
            "showcase_collection_action" -> showcase_collection_action = value
            "showcase_idu_final_title" -> showcase_idu_final_title = value
            "fns_identification_declined_button_main" -> fns_identification_declined_button_main = value
            "product_invest_register_iis_linked_strategy_text" -> product_invest_register_iis_linked_strategy_text = value
            "cfa_mvp_1_portfolio_image_url" -> cfa_mvp_1_portfolio_image_url = value
            "change_final_requisites_text" -> change_final_requisites_text = value
            "offer_banner_text" -> offer_banner_text = value
            "pro_notification_new_tariff_button_text_cancel" -> pro_notification_new_tariff_button_text_cancel = value
            "pro_notification_new_tariff_button_text_change" -> pro_notification_new_tariff_button_text_change = value
            "rebalancing_current_portfolio_title" -> rebalancing_current_portfolio_title = value
            "pro_notification_info_head_image" -> pro_notification_info_head_image = value
            "pro_notification_info_head_title" -> pro_notification_info_head_title = value
            "bottom_sheet_after_invest_text1" -> bottom_sheet_after_invest_text1 = value
            "bottom_sheet_after_invest_text2" -> bottom_sheet_after_invest_text2 = value
            "product_conditions_how_to_up_qualified_method_text" -> product_conditions_how_to_up_qualified_method_text = value
            "promo_first_task_available" -> promo_first_task_available = value
            "pro_notification_new_tariff_title" -> pro_notification_new_tariff_title = value
            "common_pif_replenish" -> common_pif_replenish = value
            "referral_invited_image" -> referral_invited_image = value
            "tax_deduction_preview_success_text" -> tax_deduction_preview_success_text = value
            "referral_invited_title" -> referral_invited_title = value
            "tax_deduction_info_completed_description" -> tax_deduction_info_completed_description = value
            "abaccount_req_banner_registration_text" -> abaccount_req_banner_registration_text = value
            "invalid_passport_header" -> invalid_passport_header = value
            "interval_fund_purchase_opened" -> interval_fund_purchase_opened = value
            "common_exchange_target" -> common_exchange_target = value
            "product_details_pif_operation_buy_header" -> product_details_pif_operation_buy_header = value
            "iis_strategy_yield" -> iis_strategy_yield = value
            "product_invest_cant_invest_more_iis_title" -> product_invest_cant_invest_more_iis_title = value
            "sheet_with_rp_title" -> sheet_with_rp_title = value
            "requisites_payment_bank_account_rub" -> requisites_payment_bank_account_rub = value
            "iis_type3_page_subtitle" -> iis_type3_page_subtitle = value
            "product_details_pif_operation_buy_sell_title" -> product_details_pif_operation_buy_sell_title = value
            "dfa_landing_help_desc" -> dfa_landing_help_desc = value
            "du_part_withdraw_text" -> du_part_withdraw_text = value
            "abaccount_banner_in_process_text" -> abaccount_banner_in_process_text = value
            "abaccount_accounts_on_settings" -> abaccount_accounts_on_settings = value
            "pro_notification_info_button_tariffs_trial_title_text" -> pro_notification_info_button_tariffs_trial_title_text = value
            "product_info_buy_text" -> product_info_buy_text = value
            "showcase_detail_collections_title" -> showcase_detail_collections_title = value
            "showcase_detail_consultation_popup_button" -> showcase_detail_consultation_popup_button = value
            "requisites_payment_correspondent_bank_swift_other" -> requisites_payment_correspondent_bank_swift_other = value
            "final_product_pif_replenish_bottom_content" -> final_product_pif_replenish_bottom_content = value
            "payment_sbp_button_title" -> payment_sbp_button_title = value
            "payment_failure_message" -> payment_failure_message = value
            "rebalancing_advice_product_detail" -> rebalancing_advice_product_detail = value
            "aci_hint_text" -> aci_hint_text = value
            "alfa_wealth_status_text" -> alfa_wealth_status_text = value
            "pro_notification_banner_text" -> pro_notification_banner_text = value
            "iis_type3_page_has_old_iis_text" -> iis_type3_page_has_old_iis_text = value
            "product_details_du_operation_buy_title" -> product_details_du_operation_buy_title = value
            "generate_password_text" -> generate_password_text = value
            "tax_deduction_final_text" -> tax_deduction_final_text = value
            "product_uf_commission_title" -> product_uf_commission_title = value
            "product_details_du_block_operation_sell_title" -> product_details_du_block_operation_sell_title = value
            "pro_notification_final_image" -> pro_notification_final_image = value
            "reg_step_2_scan_banner_title" -> reg_step_2_scan_banner_title = value
            "report_ndfl_menu_description" -> report_ndfl_menu_description = value
            "tax_deduction_preview_rejected_title" -> tax_deduction_preview_rejected_title = value
            "pro_notification_final_title" -> pro_notification_final_title = value
            "rebalancing_perfect_portfolio_title" -> rebalancing_perfect_portfolio_title = value
            "product_details_pif_block_operation_buy_exchange_title" -> product_details_pif_block_operation_buy_exchange_title = value
            "product_conditions_bpif_main_info" -> product_conditions_bpif_main_info = value
            "requisites_payment_bank_INN_rub" -> requisites_payment_bank_INN_rub = value
            "alfa_wealth_filters_button" -> alfa_wealth_filters_button = value
            "requisites_status_verification_detail_text" -> requisites_status_verification_detail_text = value
            "requisites_enter_bik_or_bank" -> requisites_enter_bik_or_bank = value
            "pif_calculator_hint" -> pif_calculator_hint = value
            "dfa_no_webview_text" -> dfa_no_webview_text = value
            "report_name_products_select_contract" -> report_name_products_select_contract = value
            "iis_type_old_button_name" -> iis_type_old_button_name = value
            "requisites_payment_bank_name_other" -> requisites_payment_bank_name_other = value
            "mf_sell_share_value" -> mf_sell_share_value = value
            "showcase_iis_subtitle" -> showcase_iis_subtitle = value
            "final_product_pif_exchange_info" -> final_product_pif_exchange_info = value
            "final_package_purchase_only_strategies_popup_text" -> final_package_purchase_only_strategies_popup_text = value
            "rebalancing_advice_product_insert" -> rebalancing_advice_product_insert = value
            "iis_type3_image" -> iis_type3_image = value
            "kval_sum" -> kval_sum = value
            "guide_title" -> guide_title = value
            "suggestions_default_text" -> suggestions_default_text = value
            "pro_notification_notification_settings_button_text" -> pro_notification_notification_settings_button_text = value
            "final_package_purchase_only_funds_popup_title" -> final_package_purchase_only_funds_popup_title = value
            "yandex_preview_image" -> yandex_preview_image = value
            "abaccount_promo_title" -> abaccount_promo_title = value
            "final_product_pif_exchange_title" -> final_product_pif_exchange_title = value
            "yandex_preview_title" -> yandex_preview_title = value
            "final_product_pif_exchange_bottom_content" -> final_product_pif_exchange_bottom_content = value
            "become_qual_investor_text" -> become_qual_investor_text = value
            "referral_invited_invest_button_name" -> referral_invited_invest_button_name = value
            "final_package_purchase_only_strategies_popup_title" -> final_package_purchase_only_strategies_popup_title = value
            "referral_inviter_for_friend_value" -> referral_inviter_for_friend_value = value
            "qual_status_text" -> qual_status_text = value
            "tax_deduction_preview_processing_title" -> tax_deduction_preview_processing_title = value
            "promo_first_task_text" -> promo_first_task_text = value
            "requisites_status_verification_text" -> requisites_status_verification_text = value
            "product_details_pif_operation_buy_sell_content" -> product_details_pif_operation_buy_sell_content = value
            "yandex_subtitle1" -> yandex_subtitle1 = value
            "yandex_subtitle2" -> yandex_subtitle2 = value
        }
    }

    /**
     * Long text with "\n\n" paragraph breaks and "• " bullets. It is declared after the methods,
     * which makes no difference because object properties are initialised before any method can
     * run.
     */
    var kval_filling_discl_all = "Копия должна содержать документ или его соответствующую страницу целиком. Документ не должен быть обрезан или закрыт посторонними предметами. Все реквизиты и элементы документа должны быть различимы и читаемы. Копия должна быть сделана непосредственно с документа, а не с его копии. Допускается цветной или черно-белый формат изображения.\nСправка (выписка) из банка должна быть из российского банка и на русском языке, составлена на фирменном бланке банка и содержать следующие сведения и реквизиты:\n\n• номер и дата выдачи справки;\n• наименования банка и его идентификационный номер (ИНН, ОГРН или БИК);\n• сведения о физическом лице, владеющим денежными средствами (ФИО и данные Паспорта гражданина РФ: серия и номер паспорта (обязательно), кем и когда выдан, код подразделения);\n• сведения об остатках на счетах — либо с указанием номера счёта, остатка по счёту и валюты счёта, либо в виде подтверждения, что остаток денежных средств на счетах составляет не менее 6 миллионов рублей;\n• подпись уполномоченного сотрудника и круглую печать банка.\n\nДанные паспорта, указанные в справке, должны совпадать с данными приложенной копии паспорта. Дата выдачи справки и/или дата актуальности сведений о состоянии счёта не может быть старше 3 месяцев.\nДля целей квалификации информация может быть предоставлена в отношении денежных средств и депозитов в любой валюте. При этом обращаем внимание, что не может учитываться информация о кредитных денежных средствах (кредитные карты и иные кредиты)."
    /**
     * Description for the reference upload, replaced under kval_filling_reference_desc.
     */
    var kval_filling_reference_desc = "Необходимо загрузить все страницы справки из банка подтверждающие наличие необходимых денежных средств"
    /**
     * Banner title and text for separated assets.
     */
    var banner_multiply_funds_title = "Заблокированные активы вынесены в отдельный фонд"
    var banner_multiply_funds_text = "Выберите карточку продукта, который вы хотите посмотреть."

    /**
     * Has a public setter, unlike force_update_subtext1 and subtext3.
     */
    var force_update_subtext2 = "Улучшили защиту и\u00a0производительность"
    /**
     * Force-update text and title, declared without private setters.
     */
    var force_update_text = "Обновите приложение, чтобы\u00a0получить все\u00a0преимущества."
    var force_update_title = "Вам\u00a0доступна новая версия Гамма Инвест"

    /**
     * Public-setter counterparts of the research texts above.
     */
    var record_info_text = "Вы можете изменить дату и время интервью или совсем отменить запись."

    var research_delete_text = "Будем рады пообщаться с\u00a0вами позже. Вы\u00a0можете выбрать другой день прямо сейчас или\u00a0записаться в\u00a0следующий\u00a0раз."

    var research_record_exist_text = "Напомним вам за день и за час об интервью на\u00a0экране уведомлений\u00a0— так\u00a0вы\u00a0точно не\u00a0забудете о\u00a0нашей встрече."

    // ===== FNS Identification =====
    var fns_identification_title = "Проверяем ваши данные"
    /**
     * Built from five literals joined with +. The spaces sit at the start or end of pieces, so the
     * sentences stay separated.
     */
    var fns_identification_text = "Мы на регулярной основе проверяем данные клиентов в государственных сервисах." +
        " Проверка может длится от 20 минут до нескольких дней. " +
        "Сейчас вам доступно просматривать информацию " +
        "по своим инвестициям, подавать заявки на новые продукты или обратиться в поддержку. " +
        "После успешной проверки вам будут доступны все функции приложения."
    /**
     * Button label of the identification screen.
     */
    var fns_identification_button = "Понятно"

    // ===== FNS Identification Declined =====
    var fns_identification_declined_title = "Несоответствие данных"
    /**
     * Four concatenated pieces, one of them with a leading space.
     */
    var fns_identification_declined_text = "Ваши данные устарели и их необходимо обновить." +
        " Это можно сделать в приложении или обратиться в ближайший офис Управляющей компании. " +
        "Сейчас вам доступно просматривать информацию по своим инвестициям и обратиться в поддержку." +
        " После успешной проверки вам будут доступны все функции приложения"
    /**
     * Two button labels for the declined case.
     */
    var fns_identification_declined_button = "Понятно"
    var fns_identification_declined_button_main = "Изменить данные"

    /**
     * Notice about delayed data, built from three pieces.
     */
    var global_t0_availability_main_text = "Внимание! Информация о состоянии портфеля, а также история операций, " +
        "временно отображается с разницей в 2 рабочих дня от текущей даты. " +
        "Приносим извинения за доставленные неудобства."

    // ===== История операций — РЕПО =====
    var history_reverse_repo_title = "Что такое РЕПО?"
    /**
     * Two paragraphs parted by "\n\n".
     */
    var history_reverse_repo_text =
        "РЕПО – сделка, при которой продаются ценные бумаги и\u00a0одновременно заключается соглашение об их обратном выкупе по заранее оговоренной цене.\n\n" +
        "С экономической точки зрения РЕПО является аналогом кредитования под залог ценных бумаг."

    /**
     * Shares its default title with history_reverse_repo_title but is a separate key.
     */
    var history_repo_title = "Что такое РЕПО?"
    /**
     * Two paragraphs about one-day operations.
     */
    var history_repo_text =
        "Однодневное РЕПО – это краткосрочное кредитование брокерской организации – вы даёте в долг свои активы брокеру на ночь и\u00a0зарабатываете на этом.\n\n" +
        "Операция занимает 1 рабочий день, но может переноситься на\u00a0следующий день, если часть сделки не успела завершиться."

    // ===== Паспорт =====
    var invalid_passport = "Пожалуйста, обновите ваши паспортные данные. " +
        "До момента обновления данных вам будут недоступны операции покупки/продажи " +
        "в приложении. Обновить их можно в ближайшем офисе Норд-Кредита"
    /**
     * Header and buttons of the passport notice.
     */
    var invalid_passport_header = "Паспорт недействителен"
    var invalid_passport_button1 = "Изменить данные"
    var invalid_passport_button2 = "Напомнить позже"

    // ===== Налоги =====
    var main_tax_deduction_button_title = "Оформить"

    /**
     * Titles for the education and news pages; both image addresses start empty.
     */
    var interesting_education_page_title = "Университет"
    var interesting_education_page_title_image_url = ""
    var interesting_news_page_title = "Новости"
    var interesting_news_page_title_image_url = ""

    /**
     * Final texts after a fund replenishment.
     */
    var final_product_pif_replenish_title = "Платеж принят"
    var final_product_pif_replenish_info = "После обработки платежа, денежные средства перечисляются на счет паевого фонда. <u>Подробнее</u>"
    var final_product_pif_replenish_bottom_title = "Этапы покупки продукта"

    /**
     * Step title of the final screen.
     */
    var final_screen_step2_title = "Поздравляем! Ваши заявки приняты"
    /**
     * Same characters as the buildString version in mf_sell_final_agent_deduction, but written
     * with literal "\n" escapes in one string.
     */
    var mf_sell_agent_deduction = "Это сумма, которая удерживается у пайщика управляющей компанией единовременно при погашении паев. При наличии скидки стоимость пая, по которой погашаются паи, уменьшается по сравнению с расчетной.\n1,5% - владение паями 365 календарных дней и менее\n1% - владение от 366 до 730 календарных дней\n0% - от 731 календарного дня"
    /**
     * Disclaimer for redemption timing.
     */
    var mf_sell_disclaimer = "Операция занимает около 3-х рабочих дней. Итоговая сумма может отличаться"
}
