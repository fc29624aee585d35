package ru.zensabex.lk

// Private string fields for product details, product conditions and operation texts.
object LL {

    private var position_details_info_purchase_amount_hint : String? =
        "Сумма, потраченная на покупку на момент приобретения"

    private var product_details_pif_block_operation_buy_content : String? =
        "Выдача паев регистратором временно приостановлена. Мы сообщим и проведем операцию как только ситуация изменится"
    /**
     * The <u> tags mark the underlined word and need HTML rendering, as in the other headers.
     */
    private var product_details_pif_block_operation_buy_header : String? =
        "Заявка на приобретение паев <u>приостановлена</u>"

    private var product_details_pif_block_operation_buy_exchange_title : String? =
        "Выдача и обмен паев"
    private var product_details_pif_block_operation_buy_exchange_content : String? =
        "Ваши заявки на выдачу и обмен приостановлены.\n" +
                "Мы сообщим и проведем операцию как только ситуация изменится."
    private var product_details_pif_block_operation_buy_exchange_header : String? =
        "Ваши заявки на приобретение и обмен <u>приостановлены</u>"

    private var product_details_pif_block_operation_buy_sell_content : String? =
        "Ваши заявки на выдачу и погашение приостановлены.\n" +
                "Мы сообщим и проведем операцию как только ситуация изменится."


    private var product_details_du_operation_buy_title : String? =
        "Ввод денежных средств"
    /**
     * The same text as the blocked buy content, so changing one without the other makes the two
     * screens differ.
     */
    private var product_details_du_operation_buy_content : String? =
        "Обработка платежа занимает до 2 рабочих дней. После обработки, информация обновится в приложении. Детали по платежу вы можете посмотреть в \"Истории\"."
    private var product_details_du_operation_buy_header : String? =
        "Ввод денежных средств в <u>обработке</u>"
    private var product_details_du_block_operation_buy_title : String? =
        "Ввод денежных средств"
    private var product_details_du_block_operation_buy_content : String? =
        "Обработка платежа занимает до 2 рабочих дней. После обработки, информация обновится в приложении. Детали по платежу вы можете посмотреть в \"Истории\"."
    private var product_details_du_block_operation_buy_header : String? =
        "Ввод денежных средств в <u>обработке</u>"

    private var product_details_du_operation_sell_title : String? =
        "Вывод средств"
    private var product_details_du_operation_sell_content : String? =
        "После продажи активов входящих в договор, удержания комиссий и налога оставшиеся денежные средства перечисляются на ваш банковский счет."
    private var product_details_du_operation_sell_header : String? =
        "Распоряжение на вывод <u>в обработке</u>"
    private var product_details_du_operation_sell_other_currency : String? =
        "Валюта, в которой будут выведены средства, отличается от валюты стратегии. При выводе средств произойдет конвертация по курсу на день вывода."

    private var product_details_du_operation_buy_sell_title : String? =
        "Ввод и вывод средств"
    /**
     * This text is the buy content and the sell content joined by "\n", so an edit to either of
     * those should be copied here.
     */
    private var product_details_du_operation_buy_sell_content : String? =
        "Обработка платежа занимает до 2 рабочих дней. После обработки, информация обновится в приложении. Детали по платежу вы можете посмотреть в \"Истории\".\n" +
                "После продажи активов входящих в договор, удержания комиссий и налога оставшиеся денежные средства перечисляются на ваш банковский счет."
    private var product_details_du_operation_buy_sell_header : String? =
        "Ввод и вывод средств <u>в обработке</u>"
    private var product_details_du_block_operation_sell_title : String? =
        "Вывод средств"
    private var product_details_du_block_operation_sell_content : String? =
        "Ваше распоряжение на вывод приостановлено. Мы сообщим и проведем операцию как только ситуация изменится"
    private var product_details_du_block_operation_sell_header : String? =
        "Распоряжение на вывод <u>приостановлено</u>"

    private var product_details_du_block_operation_buy_sell_header : String? =
        "Ввод и вывод средств <u>приостановлены</u>"

    private var product_blocked_replenish_button : String? =
        "Пополнить счет"
    private var product_blocked_sell_button : String? =
        "Продолжить вывод"

    private var product_conditions_how_to_up_qualified_method_text : String? =
        "по реквизитам"
    /**
     * Holds the same %method% token as the plain rouble text, followed by a fixed sentence on
     * conversion.
     */
    private var product_conditions_how_to_up_multicurrency_rub_text : String? =
        "Со счета в рублях - %method%. Конвертация в валюте продукта по курсу Сигма Финанс."
    private var product_conditions_how_to_up_multicurrency_foreign_text : String? =
        "Со счета в иностранной валюте - по реквизитам."
    private var product_conditions_how_to_up_method_text : String? =
        "по карте или по реквизитам"
    /**
     * The %method% token is replaced before display; this string does no substitution itself.
     */
    private var product_conditions_how_to_up_rub_text : String? =
        "Со счета в рублях - %method%"

    /**
     * The %horizons% token is replaced before display and "лет" follows it, so only the number
     * goes in, e.g. "5" gives "5 лет".
     */
    private var product_conditions_horizons_periods : String? =
        "При оформлении вы выбираете срок инвестирования - <b>%horizons% лет</b>"

    /**
     * The three-year minimum is written into the text and does not follow %horizons%.
     */
    private var product_conditions_horizons_minimal_invest_period : String? =
        "Вы можете расторгнуть договор досрочно, но для получения налоговых вычетов срок инвестирования должен быть не менее <b>3 лет.</b>"

    /**
     * The <b> and <br> tags show as literal text unless this is rendered as HTML; lines break with
     * <br> here, not with "\n" as in the content texts.
     */
    private var product_conditions_bpif_main_info : String? =
        "Ввод и вывод средств - <b>0% комиссии</b><br>" +
        "Проведение биржевых сделок - <b>0% комиссии</b><br>" +
        "Срок инвестирования неограничен"


}
