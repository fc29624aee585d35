package ru.zensabex.lk

// Texts for PIF operation statuses on the product details screen and for the product info screen.
object LL {

    /**
     * The properties are vars in a singleton object, so a reassignment inside LL changes the text
     * for every later reader in the process.
     */
    private var product_info_buy_title: String = "Операции временно приостановлены"

    /**
     * The \n gives a forced line break, so the first sentence and "Активы не будут куплены."
     * always show on separate lines.
     */
    private var product_info_buy_text: String =
        "Вы можете пополнить договор, но в данный момент покупка данных инструментов временно приостановлена.\nАктивы не будут куплены."

    /**
     * Headers wrap the status words in <u>…</u>. Any view that shows them as plain text will print
     * the tags literally.
     */
    private var product_details_pif_operation_sell_header: String = "Заявка на погашение паев <u>в обработке</u>"

    private var product_details_pif_operation_sell_title: String = "Погашение паев"

    /**
     * The escaped quotes put a literal "Истории" into the string. This single-operation sell text
     * quotes up to 3 working days.
     */
    private var product_details_pif_operation_sell_content: String =
        "Обработка заявки регистратором занимает до 3 рабочих дней. Информация обновится в приложении. Статус заявки вы можете посмотреть в \"Истории\"."

    private var product_details_pif_operation_buy_header: String = "Платеж находится <u>в обработке</u>"

    private var product_details_pif_operation_buy_title: String = "Ввод денежных средств"

    /**
     * Buy and exchange alone quote up to 2 working days.
     */
    private var product_details_pif_operation_buy_content: String =
        "Обработка платежа и выдача паев регистратором занимает до 2 рабочих дней.\nПосле выдачи паев, информация обновится в приложении. Детали по платежу вы можете посмотреть в \"Истории\"."

    /**
     * Unlike the other headers, this one has no <u> markup.
     */
    private var product_details_pif_operation_exchange_header: String = "Ваша заявка на обмен находится в обработке"

    private var product_details_pif_operation_exchange_title: String = "Обмен паев"

    private var product_details_pif_operation_exchange_content: String =
        "Обработка заявки и обмен паев регистратором занимает до 2 рабочих дней. Информация обновится в приложении. Статус заявки вы можете посмотреть в \"Истории\"."

    private var product_details_pif_operation_buy_sell_header: String = "Ваши заявки на приобретение и погашение находятся в <u>обработке</u>"

    private var product_details_pif_operation_buy_sell_title: String = "Выдача и погашение паев"

    /**
     * Combined texts quote up to 3 working days, the longest of the single cases (sell 3, buy 2,
     * exchange 2).
     */
    private var product_details_pif_operation_buy_sell_content: String =
        "Ваши заявки на выдачу и погашение паев в обработке.\nОбычно это занимает до 3-х рабочих дней."

    private var product_details_pif_operation_sell_exchange_header: String =
        "Ваши заявки на обмен и погашение находятся в <u>обработке</u>"

    private var product_details_pif_operation_sell_exchange_title: String = "Обмен и погашение паев"

    private var product_details_pif_operation_sell_exchange_content: String =
        "Ваши заявки на обмен и погашение паев в обработке.\nОбычно это занимает до 3-х рабочих дней."

    private var product_details_pif_operation_buy_exchange_header: String =
        "Ваши заявки на приобретение и обмен находятся в <u>обработке</u>"

    private var product_details_pif_operation_buy_exchange_title: String = "Выдача и обмен паев"

    private var product_details_pif_operation_buy_exchange_content: String =
        "Ваши заявки на выдачу и обмен паев в обработке.\nОбычно это занимает до 3-х рабочих дней."

    private var product_details_pif_operation_buy_sell_exchange_header: String =
        "Заявки на выдачу, обмен и погашение находятся в <u>обработке</u>"

    private var product_details_pif_operation_buy_sell_exchange_title: String =
        "Обмен, выдача и погашение паев"

    private var product_details_pif_operation_buy_sell_exchange_content: String =
        "Ваши заявки на выдачу, обмен и погашение паев в обработке.\nОбычно это занимает до 3-х рабочих дней."

    private var product_details_pif_block_operation_sell_header: String =
        "Заявка на погашение паев <u>приостановлена</u>"

    private var product_details_pif_block_operation_sell_title: String = "Погашение паев"

    /**
     * Suspended-operation texts give no duration; they only promise notice once the situation
     * changes.
     */
    private var product_details_pif_block_operation_sell_content: String =
        "Заявка на погашение паев приостановлена. Мы сообщим и проведем операцию как только ситуация изменится"

    private var product_details_pif_block_operation_buy_title: String = "Покупка паев"

    /**
     * Here the underline covers the operation name rather than the status word.
     */
    private var product_details_pif_block_operation_exchange_header: String =
        "Заявка на <u>обмен паев</u> приостановлена"

    private var product_details_pif_block_operation_exchange_title: String = "Обмен паев"

    private var product_details_pif_block_operation_exchange_content: String =
        "Ваша заявка на обмен приостановлена. Мы сообщим и проведем операцию как только ситуация изменится"

    private var product_details_pif_block_operation_buy_sell_header: String =
        "Ваши заявки на приобретение и погашение <u>приостановлены</u>"

    private var product_details_pif_block_operation_buy_sell_title: String = "Выдача и погашение паев"

    private var product_details_pif_block_operation_sell_exchange_header: String =
        "Ваши заявки на обмен и погашение <u>приостановлены</u>"

    private var product_details_pif_block_operation_sell_exchange_title: String =
        "Обмен и погашение паев"

    private var product_details_pif_block_operation_sell_exchange_content: String =
        "Ваши заявки на обмен и погашение приостановлены.\nМы сообщим и проведем операцию как только ситуация изменится."

    private var product_details_pif_block_operation_buy_sell_exchange_header: String =
        "Ваши заявки на обмен, выдачу и погашение <u>приостановлены</u>"

    private var product_details_pif_block_operation_buy_sell_exchange_title: String =
        "Обмен, выдача и погашение паев"

    private var product_details_pif_block_operation_buy_sell_exchange_content: String =
        "Ваши заявки на выдачу, обмен и погашение приостановлены.\nМы сообщим и проведем операцию как только ситуация изменится."

}
