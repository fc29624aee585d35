package ru.zensabex.lk

// Private Russian UI texts for the bonus promotion, payment methods, support hours and
// qualified-investor screens.
object LL {

    /**
     * The example must add up: 1 000 + 19 800 = 20 800 points, and 19 800 for 990 000 ₽ is 2
     * points per 100 ₽. Non-breaking spaces keep numbers with their units.
     */
    private var yandex_text1 =
        "Баллы суммируются. Например, если вы\u00a0внесёте 1\u00a0млн\u00a0₽, то\u00a0получите: 1 000\u00a0баллов (за\u00a0инвестицию до\u00a010 000\u00a0₽) + 19 800 баллов (за\u00a0инвестицию 990 000 ₽) = 20 800 баллов.".toString()

    private var yandex_subtitle2: String = "Условия акции".toString()
    private var yandex_text2 =
        "Чтобы стать участником необходимо в информационном банере на главном экране приложения нажать \"Учавствовать\". Учитываются только инвестиции в\u00a0открытые паевые фонды (ОПИФ). Выплата баллов производится через\u00a0квартал после\u00a0инвестирования (при\u00a0условии отсутствия оттоков).".toString()

    private var new_client_action: String? = "P9035"

    //Варианты оплаты
    private var payment_methods_order: String =
        "ABACCOUNT, BINDINGS, SBP, NEW_CARD, BANK"
    /**
     * Same order as payment_methods_order. Entries are separated by a comma and a space.
     */
    private var reg_payment_methods_order: String =
        "ABACCOUNT, BINDINGS, SBP, NEW_CARD, BANK"

    private var call_center_work_time: String =
        "Контакт центр работает по будням с 9:00 до 19:00.".toString()
    /**
     * Support hours differ from call_center_work_time, so the two texts are kept apart.
     */
    private var weldalix_work_time: String =
        "Рабочие часы поддежки с 6:00 до 23:00 ежедневно.".toString()

    /**
     * The 6 million threshold is also written out in kval_receiving_desc and kval_filling_desc, so
     * a change here must be repeated there.
     */
    private var kval_sum: String = "6 млн ₽".toString()

    private var kval_receiving_refuse_title =
        "Отказ в признании квалифицированным инвестором".toString()

    private var kval_receiving_refuse_desc =
        "К сожалению, было принято решение об отказе в признании вас квалифицированным инвестором. Подробная информация, содержащая в том числе причину отказа, отправлена на ваш адрес электронной почты.".toString()

    private var kval_receiving_pending_title =
        "Ожидаем присвоения статуса квал. инвестора".toString()

    private var kval_receiving_pending_desc =
        "Обработка заявления обычно занимает до 2 рабочих дней. Сообщим, когда будет готово. ".toString()


    private var kval_receiving_doc_title: String =
        "Произошла ошибка с\u00a0прикрепленными файлами".toString()

    /**
     * The double newline splits the text into two paragraphs.
     */
    private var kval_receiving_doc_desc = "Для принятия решения о признании вас квалифицированным инвестором.\n\nНеобходимо загрузить все страницы справки из банка подтверждающие наличие необходимых денежных средств".toString()
    private var kval_receiving_title: String = "Получите статус квалифицированного инвестора".toString()
    /**
     * Text is marked up with paired paragraph and listitem tags; keep every tag closed.
     */
    private var kval_receiving_desc: String = "<paragraph>Для получения статуса квалифицированный инвестор необходимо:</paragraph><listitem>Предоставить справку из банка о\u00a0наличии на ваших расчетных счетах (во вкладах) денежных средств.</listitem><listitem>И/или отчет по портфелю учитываемых для целей квалификации финансовых инструментов в УК Пример-Инвест.</listitem><paragraph>Для подтверждения того, что совокупный размер принадлежащего вам имущества составляет не менее 6 млн ₽.</paragraph>".toString()

    private var kval_filling_succes_title =
        "Принято в обработку".toString()

    private var kval_filling_succes_desc =
        "<listitem>Подача заявления о признании квалифицированным инвестором.</listitem><listitem>Документы по операциям доступны в личном кабинете в разделе «Документы»</listitem>".toString()

    private var kval_filling_title =
        "Основания для признания квалифицированным инвестором".toString()
    private var kval_filling_desc =
        "Я владею имуществом на сумму не менее 6 миллионов рублей – денежными средствами/деньгами на банковских счетах и/или во вкладах и ценными бумагами в т.ч. в доверительном управлении".toString()

    private var kval_filling_application =
        "Отчет доверительного\nуправляющего".toString()

}
