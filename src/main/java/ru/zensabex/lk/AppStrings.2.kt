package ru.zensabex.lk

object AppStrings {

    // ===== FNS Identification =====
    private var fns_identification_title = "Проверяем ваши данные"
    /**
     * The `+` operator adds no separator, so each piece keeps its own leading or trailing space.
     */
    private var fns_identification_text = "Мы на регулярной основе проверяем данные клиентов в государственных сервисах." +
        " Проверка может длится от 20 минут до нескольких дней. " +
        "Сейчас вам доступно просматривать информацию " +
        "по своим инвестициям, подавать заявки на новые продукты или обратиться в поддержку. " +
        "После успешной проверки вам будут доступны все функции приложения."
    private var fns_identification_button = "Понятно"

    // ===== FNS Identification Declined =====
    private var fns_identification_declined_title = "Несоответствие данных"
    private var fns_identification_declined_text = "Ваши данные устарели и их необходимо обновить." +
        " Это можно сделать в приложении или обратиться в ближайший офис Управляющей компании. " +
        "Сейчас вам доступно просматривать информацию по своим инвестициям и обратиться в поддержку." +
        " После успешной проверки вам будут доступны все функции приложения"
    private var fns_identification_declined_button = "Понятно"
    private var fns_identification_declined_button_main = "Изменить данные"

    private var global_t0_availability_main_text = "Внимание! Информация о состоянии портфеля, а также история операций, " +
        "временно отображается с разницей в 2 рабочих дня от текущей даты. " +
        "Приносим извинения за доставленные неудобства."

    // ===== История операций — РЕПО =====
    private var history_reverse_repo_title = "Что такое РЕПО?"
    private var history_reverse_repo_text =
        "РЕПО – сделка, при которой продаются ценные бумаги и\u00a0одновременно заключается соглашение об их обратном выкупе по заранее оговоренной цене.\n\n" +
        "С экономической точки зрения РЕПО является аналогом кредитования под залог ценных бумаг."

    /**
     * Same wording as the reverse REPO title, but held in its own var, so changing one leaves the
     * other as it is.
     */
    private var history_repo_title = "Что такое РЕПО?"
    private var history_repo_text =
        "Однодневное РЕПО – это краткосрочное кредитование брокерской организации – вы даёте в долг свои активы брокеру на ночь и\u00a0зарабатываете на этом.\n\n" +
        "Операция занимает 1 рабочий день, но может переноситься на\u00a0следующий день, если часть сделки не успела завершиться."

    // ===== Паспорт =====
    private var invalid_passport = "Пожалуйста, обновите ваши паспортные данные. " +
        "До момента обновления данных вам будут недоступны операции покупки/продажи " +
        "в приложении. Обновить их можно в ближайшем офисе Норд-Кредита"
    private var invalid_passport_header = "Паспорт недействителен"
    private var invalid_passport_button1 = "Изменить данные"
    private var invalid_passport_button2 = "Напомнить позже"

    // ===== Налоги =====
    private var main_tax_deduction_button_title = "Оформить"

    private var interesting_education_page_title = "Университет"
    private var interesting_education_page_title_image_url = ""
    private var interesting_news_page_title = "Новости"
    private var interesting_news_page_title_image_url = ""

    private var final_product_pif_replenish_title = "Платеж принят"
    /**
     * Holds an HTML underline tag, so it must be rendered as HTML; as plain text the tags show
     * literally.
     */
    private var final_product_pif_replenish_info = "После обработки платежа, денежные средства перечисляются на счет паевого фонда. <u>Подробнее</u>"
    private var final_product_pif_replenish_bottom_title = "Этапы покупки продукта"

    private var final_screen_step2_title = "Поздравляем! Ваши заявки приняты"
    /**
     * Tiers by days held: 365 or fewer gives 1,5%, 366 to 730 gives 1%, 731 or more gives 0%. For
     * example, 400 days falls in the 1% tier. The ranges meet without gaps, so shifting one bound
     * means shifting its neighbour too.
     */
    private var mf_sell_agent_deduction = "Это сумма, которая удерживается у пайщика управляющей компанией единовременно при погашении паев. При наличии скидки стоимость пая, по которой погашаются паи, уменьшается по сравнению с расчетной.\n1,5% - владение паями 365 календарных дней и менее\n1% - владение от 366 до 730 календарных дней\n0% - от 731 календарного дня"
    private var mf_sell_disclaimer = "Операция занимает около 3-х рабочих дней. Итоговая сумма может отличаться"
}
