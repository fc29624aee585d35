package ru.zensabex.lk

// Russian text constants for the final product popups: replenish, sale, exchange and title screens.
object LL {
    /**
     * Steps are split by real "\n" line breaks and numbered inside the text, so they appear one
     * per line only where newlines are honored.
     */
    private var final_product_pif_replenish_bottom_content = "1. Обработка платежа – Денежные средства поступают на счет фонда\n2. Выдача паев -  Регистратор выдает паи\n3. Получение данных -  Управляющая компания получает информацию о выданных паях от регистратора\n4. Отображение информации – Полученные данные о выданных паях, появляется в личном кабинете."

    /**
     * Same wording as final_product_requisite_replenish_title, but each key can be changed
     * separately.
     */
    private var final_product_pif_exchange_title = "Заявка принята"
    /**
     * The "<u>" tags underline "Подробнее" only if the string is rendered as HTML. Plain text
     * display would show the tags themselves.
     */
    private var final_product_pif_exchange_info = "После обработки заявки регистратором, произойдет обмен паев. <u>Подробнее</u>"
    private var final_product_pif_exchange_bottom_title = "Этапы покупки продукта"
    private var final_product_pif_exchange_bottom_content = "1. Обработка заявления. Регистратор обрабатывает заявку и обменивает паи.\n2. Получение данных. Управляющая компания получает информацию об обмене паев от регистратора\n3. Отображение информация.  Полученные данные об обмене паев появляются в личном кабинете."

    private var final_product_du_sale_title = "Заявление принято"
    private var final_product_du_sale_info = "После обработки распоряжения на вывод, денежные средства будут перечислены на договор. <u>Подробнее</u>"
    private var final_product_du_sale_money_transfer_period_value = "До 10 рабочих дней"
    /**
     * Used in place of the sale info when trading is paused, so it carries no "Подробнее" link
     * markup.
     */
    private var final_product_du_block_sale_info = "Распоряжение на вывод будет исполнено после возобновления торгов"

    private var final_product_du_replenish_title = "Платеж принят"
    private var final_product_requisite_replenish_title = "Заявка принята"
    /**
     * Holds both "<b>" and "<u>" markup, so it needs the same HTML rendering as the other info
     * strings.
     */
    private var final_product_du_replenish_info = "<b>Почти готово!</b> После обработки платежа, денежные средства перечисляются на договор. <u>Подробнее</u>"
    private var final_product_du_replenish_bottom_title = "Этапы покупки продукта"
    private var final_product_du_replenish_bottom_content = "1. Обработка платежа – Денежные средства поступают на договор\n2. Покупка ценных бумаг -  Управляющий покупает ценные бумаги\n3. Получение данных - Управляющая компания получает информацию о купленных бумагах\n4. Отображение информации – Полученные данные о купленных бумагах, появляются в личном кабинете."

    private var final_product_du_sell_bottom_title = "Вывод средств из договора"
    private var final_product_du_sell_bottom_content = "1. Обработка распоряжения. Управляющая компания обрабатывает поступившие распоряжение на вывод и закрывает договор.\n2. Продажа ценных бумаг, Распродаются ценные бумаги, входящие в договор.\n3. Перевод на банковский счет. После удержаний комиссий и налога оставшиеся денежные средства перечисляются на ваш банковский счет"

    private var final_product_du_exchange_bottom_content = "1. Обработка заявления. Управляющая компания обрабатывает поступившее распоряжение на обмен стратегии.\n2. Продажа ценных бумаг. Распродаются ценные бумаги, входящие в договор.\n3. Закупка ценных бумаг.  После удержаний комиссий и налога на оставшиеся денежные средства закупаются ценные бумаги в рамках нового ИИС."

    private var final_product_iis_exchange_title = "Заявление принято"
    private var final_product_iis_exchange_info = "После обработки заявления на обмен ИИС произойдет продажа ценных бумаг в договоре и закупка новых в рамках нового ИИС. <u>Подробнее</u>"
    private var final_product_iis_exchange_bottom_title = "Этапы обмена стратегии ИИС"

    /**
     * The text below has no step numbers. Each step is a heading and a description, and empty
     * lines separate the steps.
     */
    private var final_package_purchase_only_strategies_popup_title = "Этапы покупки продукта"
    // The separators here are a literal backslash followed by "n", not line breaks.
    private var final_package_purchase_only_strategies_popup_text = "Обработка платежа\\nДенежные средства поступают на договоры\\n\\n\\nПокупка ценных бумаг\\nУправляющий покупает ценные бумаги\\n\\n\\nПолучение данных\\nУправляющая компания получает информацию о купленных бумагах\\n\\n\\nОтображение информация\\nПолученные данные о купленных бумагах, появляются в личном кабинете"
}
