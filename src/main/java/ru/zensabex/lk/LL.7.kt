package ru.zensabex.lk

/**
 * Every value below is built once, when LL is first initialised, and is never rebuilt later.
 */
object LL {
    private var position_details_info_currency_subtitle = buildString {
        append("При изменении валюты, происходит простая конвертация по курсу ЦБ от первоначальных значений")
    }
    private var position_details_info_currency_subtitle2 = buildString {
        // This part ends with a space because the next append adds no separator, so the two
        // sentences would otherwise run together.
        append("Информация указана с учетом планируемых к совершению операций. Сведения о планируемых операциях доступны в разделе «История». ")
        append("Фактические параметры портфеля, в том числе количество активов и оценочная стоимость, будут указаны после совершения сделок.")
    }
    private var position_details_info_isin_hint = buildString {
        append("Международный идентификационный код ценной бумаги")
    }
    private var position_details_info_assessed_value_hint = buildString {
        append("Текущая стоимость")
    }
    private var position_details_info_financial_result_hint = buildString {
        append("Прирост актива")
    }
    private var report_selected_products_not_included_period = buildString {
        append("Отчет не сформируется c\u043e стратегиям и/или фондами, которые не входят в выбранный период")
    }
    private var report_all_selected_products_not_included_period = buildString {
        append("Ни одна стратегия и фонд не входят в выбранный период")
    }
    private var report_name_products_select_unavailable = buildString {
        append("Не входят в выбранный период")
    }
    private var report_name_products_select_available = buildString {
        append("Входят в выбранный период")
    }
    private var report_name_products_select_iis = buildString {
        append("ИИС")
    }
    private var report_name_products_select_contract = buildString {
        append("Договоры")
    }
    private var report_name_products_select_fund = buildString {
        append("ПИФы")
    }
    private var report_name_products_select_hint = buildString {
        append("По каким сделать отчет?")
    }
    private var portfolio_reports_unavailable_text = buildString {
        append("Скоро здесь будут отчеты")
    }
    private var portfolio_reports_empty_list = buildString {
        append("У вас пока что нет заказанных отчетов")
    }
    private var pif_sell_information = buildString {
        // The no-break space keeps "на" on the same line as "дату". The \n splits the note into
        // two lines.
        append("Паи закрываются регистратором по котировке на\u00a0дату закрытия сделки.\nИтоговая сумма вывода может отличаться")
    }
    private var pif_sell_period_execution = buildString {
        append("до 3-х рабочих дней")
    }
    private var du_sell_information = buildString {
        append("После продажи активов, входящих в договор, на ваш банковский счет будут перечислены денежные средства за вычетом налога.")
    }
    private var pending_identification_title = buildString {
        append("Мы проверяем ваши данные, указанные при регистрации")
    }
    private var pending_identification_text = buildString {
        append("Проверка данных занимает от 20 минут до нескольких часов. Пока вы можете просматривать информацию по своим инвестициям, подавать заявки на новые продукты или обратиться в поддержку. После успешной проверки вам будут доступны все функции личного кабинета.")
    }
    private var pending_identification_button = buildString {
        append("Понятно")
    }
    private var payment_sbp_failure_status_message = buildString {
        append("Не удалось получить статус оплаты. Проверьте в приложении своего банка и при необходимости повторите операцию")
    }
    private var payment_sbp_button_title = buildString {
        append("Оплатить через")
    }
    private var payment_sbp_button_subtitle = buildString {
        append("в приложении своего банка")
    }
    private var payment_min_limit = buildString {
        // The trailing space separates the text from the token. The &minSum& token is kept as
        // literal text, and nothing in this object replaces it.
        append("Минимальная сумма пополнения ")
        append("&minSum&")
    }
    private var payment_max_limit = buildString {
        append("Максимальная сумма для выбранного способа пополнения ")
        append("&maxSum&")
    }
    private var payment_max_iis_limit = buildString {
        append("На ИИС можно внести не более ")
        // The &maxSumIis& token stays literal here, followed by the year clause.
        append("&maxSumIis& в текущем году")
    }
    private var payment_failure_message = buildString {
        append("Не удалось пополнить продукт. Попробуйте повторить операцию.")
    }
    private var package_amounts_banner_text = buildString {
        // The text carries HTML tags. A plain-text view would show <br> and <u> as typed instead
        // of a line break and underline.
        append("Рассказываем, что будет дальше.<br>")
        append("<u>Подробнее</u>")
    }
    private var package_amounts_banner_detail_title = buildString {
        append("Рассказываем, что делать дальше")
    }
    private var package_amounts_banner_detail_text = buildString {
        // Two appendLine() calls after append put a blank line after the first step. The result is
        // three steps separated by blank lines, with no trailing newline, because the last call is
        // append.
        append("Выберите сумму инвестирования")
        appendLine()
        appendLine()
        appendLine("Пополните счет с карты любого банка")
        appendLine()
        appendLine("Вам поступит логин и пароль по СМС")
        appendLine()
        append("Готово! Вы - инвестор")
    }
    private var operation_name_change_date = buildString {
        append("Анкетные данные")
    }
    private var offer_banner_text = buildString {
        // This builds two lines with no trailing newline.
        append("Посмотрите подробности")
        appendLine()
        append("и инвестируйте онлайн")
    }
    private var mf_sell_share_value = buildString {
        append("Стоимость, по которой будет погашен пай, фиксируется на следующий рабочий день после даты подачи заявки на погашение.")
    }
    private var mf_sell_final_ndfl = buildString {
        append("Налог на доход в размере 13%. Не взимается при владении паями фонда от 3 лет и доходе, не превышающем 3 млн ₽")
    }
    private var mf_sell_final_agent_deduction = buildString {
        append("Это сумма, которая удерживается у пайщика управляющей компанией единовременно при погашении паев. При наличии скидки стоимость пая, по которой погашаются паи, уменьшается по сравнению с расчетной.")
        // This ends the paragraph line, so the tiers start directly below it with no blank line.
        // The tiers cover up to 365, 366–730 and from 731 days, leaving no gap.
        appendLine()
        appendLine("1,5% - владение паями 365 календарных дней и менее")
        appendLine("1% - владение от 366 до 730 календарных дней")
        append("0% - от 731 календарного дня")
    }
}
