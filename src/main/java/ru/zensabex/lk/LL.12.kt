package ru.zensabex.lk

// Private string constants for the tax deduction, qualified investor status and related screens.
object LL {
    private var settings_scope_operation_not_available_title = "Операция недоступна"
    /**
     * The non-breaking space keeps "на" with the following word. "\n\n" leaves a blank line before
     * the reminder sentence, and the string ends with a trailing space.
     */
    private var tax_deduction_final_text = "Скоро мы сформируем заявление на\u00a0вычет. \nКогда оно будет готово – нужно будет подписать его в личном кабинете ФНС. \n\nНапомним об этом пуш-уведомлением. "
    private var tax_deduction_final_title = "Заявка отправлена!"
    private var tax_deduction_info_completed_description = "Подпишите заявление в личном кабинете ФНС и отслеживайте дальнейший статус вычета."
    private var tax_deduction_info_completed_dontshow_button_title = "Больше не показывать"
    private var tax_deduction_info_completed_go_button_title = "Перейти на nalog.ru"
    private var tax_deduction_info_completed_title = "Заявление отправлено в налоговую"
    private var tax_deduction_info_processing_button_title = "Понятно"
    private var tax_deduction_info_processing_description = "Обычно это занимает несколько рабочих дней. Мы пришлем уведомление, когда заявление будет подготовлено и отправлено в ФНС."
    private var tax_deduction_info_processing_title = "Заявление оформляется"
    private var tax_deduction_info_rejected_close_title = "Закрыть"
    private var tax_deduction_info_rejected_repeat_title = "Подать повторно"
    private var tax_deduction_info_rejected_title = "Не удалось оформить вычет"
    private var tax_deduction_period_disclaimer = "На следующем шаге необходимо указать реквизиты для перечисления денег, которые нужны для заявления, отправляемого в ФНС."
    /**
     * The closing arrow is part of the string itself, as in the other preview texts.
     */
    private var tax_deduction_preview_processing_text = "Мы уведомим вас когда нужно будет подписать заявление в налоговой →"
    /**
     * "<year>" is a literal token inside the string. The rejected and success preview titles use
     * the same token, so all three need the same substitution before display.
     */
    private var tax_deduction_preview_processing_title = "Вычет за <year> оформляется"
    private var tax_deduction_preview_rejected_text = "Подайте заявление повторно →"
    private var tax_deduction_preview_rejected_title = "Не удалось оформить вычет за <year>"
    private var tax_deduction_preview_success_text = "Подпишите его в личном кабинете ФНС на nalog.ru →"
    private var tax_deduction_preview_success_title = "Заявление на вычет за <year> отправлено"
    private var chat_tech_alert_text = "Мы проводим технические работы, чат временно недоступен."
    private var informer_qual_accepted_title = "Нужен статус квалифицированного инвестора"
    /**
     * Each list item is a newline followed by "<li>". The in-process and docs-error descriptions
     * use the same layout, so any handling of "<li>" has to work for all three.
     */
    private var informer_qual_accepted_description = "После подтверждения статуса вы получите:\n<li>Доступ ко всем премиум продуктам\n<li>Персонального инвест консультанта\n<li>Возможность инвестировать в инструменты с наибольшей доходностью"
    private var informer_qual_accepted_first_btn = "Получить статус"
    private var informer_qual_accepted_second_btn = "Посмотреть продукт"
    private var informer_qual_in_process_title = "Заявка в обработке"
    private var informer_qual_in_process_description = "Мы уже рассматриваем заявку на получение статуса квалифицированного инвестора. После подтверждения статуса вы получите:\n<li>Доступ ко всем премиум продуктам\n<li>Персонального инвест консультанта\n<li>Возможность инвестировать в инструменты с наибольшей доходностью"
    private var informer_qual_in_process_first_btn = "Понятно"
    private var informer_qual_declined_title = "Заявка отклонена"
    private var informer_qual_declined_description = "К сожалению, было принято решение об отказе в признании Вас квалифицированным инвестором. Подробная информация, содержащая в том числе причину отказа, отправлена на ваш адрес электронной почты"
    private var informer_qual_declined_first_btn = "Подать еще раз"
    private var informer_qual_declined_second_btn = "Понятно"
    private var informer_qual_docs_error_title = "Прикрепите документы"
    private var informer_qual_docs_error_description = "Произошла ошибка с прикрепленными файлами. Для принятия решения о признании вас квалифицированным инвестором, пожалуйста, отправьте скан-копии следующих документов:\n<li>Скан паспорта\n<li>Документ об образовании"
    private var informer_qual_docs_error_first_btn = "Прикрепить документы"
    private var informer_qual_docs_error_second_btn = "Напомнить позже"
    private var qual_banner_title = "Премиальный продукт"
    private var qual_banner_text = "Нужен статус квалификации"
    private var qual_product_main_title = "Что нужно для покупки?"
    private var become_qual_investor = "Стать квалифицированным инвестором"
    private var become_qual_investor_text = "Для этого свяжитесь с консультантом, или заполните форму самостоятельно"
    private var qual_status = "Что дает статус"
    /**
     * The non-breaking spaces keep "и" and "с" on the same line as the word that follows each.
     */
    private var qual_status_text = "У вас будут персональный консультант и\u00a0доступ ко всем премиум продуктам с\u00a0наибольшей доходностью"
    /**
     * The non-breaking spaces keep the amount, "млн" and "₽" together on one line when the text
     * wraps.
     */
    private var qual_status_conditions = "Наличие активов, сумма которых превышает\u00a06\u00a0млн\u00a0₽"
}
