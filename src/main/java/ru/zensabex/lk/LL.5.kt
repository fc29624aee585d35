package ru.zensabex.lk

class LL {
    /**
     * Every entry is a var, so these are starting values that code inside LL can reassign.
     */
    companion object {
        private var blocked_warning_text = "Государственне сервисы не подтвердили корректность введенных вами данных.  Если вы вносили денежные средства, то они будут возвращены вам на карту. Срок зачисления зависит от банка (обычно 1-2 рабочих дня, максимально - 5 рабочих дней)"
        private var blocked_warning_title = "Не удалось обработать заявку. Пожалуйста, подайте ее повторно"

        private var client_offer_commission_additional_information = "Точная сумма комиссии будет рассчитана в день исполнения сделки. День исполнения сделки отличается от дня перечисления средств."
        private var client_offer_commission_description = "Комиссия (надбавка) удерживается единовременно при приобретении паев. Надбавка рассчитывается от стоимости одного инвестиционного пая на дату исполнения и суммы инвестирования:"
        private var client_offer_commission_subtitle = "Надбавка при покупке ПИФ"
        private var client_offer_commission_title = "Комиссия"
        /**
         * This multiplier is stored as text, so it must be parsed before any arithmetic. At "1.0"
         * it leaves a value unchanged, e.g. 1000 × 1.0 = 1000.
         */
        private var client_offers_conversion_multiply = "1.0"

        private var collection_title = "Продукты в подборке"
        private var collection_title_opif_only = "Фонды в подборке"

        private var coupon_hint_text = "Тип выплаты купона. Может быть фиксированным (купоны четко прописаны до конца срока погашения облигации), плавающим (ставка купона определяется по формуле, в которой есть одна или несколько заранее неизвестных величин), либо нулевым (для облигаций без купона)."

        private var du_actives_indicators_empty_text = "Скоро здесь будут показатели"
        private var du_actives_news_empty_text = "На данный момент новостей нет"

        private var education_certificates_description = "Здесь Вы сможете скачать полученные сертификаты об успешном завершении курса"
        private var education_certificates_header ="Ваши достижения"
        private var education_certificates_item_image = "https://cdn.example/lmk/education/Certificate_icon.png"

        private var education_testing_final_title_failure = "К сожалению, урок не пройден"
        private var education_testing_final_title_success = "Поздравляем, урок пройден!"
        private var education_testing_subtitle = "Пожалуйста, дайте однозначный ответ на вопросы теста"

        private var final_autopayment_change_info = "Вы изменили автоплатеж. Сделать это снова можно в разделе \"Профиль\""
        private var final_autopayment_create_info = "Редактировать автоплатеж можно в разделе \"Профиль\""

        /**
         * The banner texts end with an HTML underline tag around the last word. Keep the opening
         * and closing tags paired when editing.
         */
        private var final_package_purchase_combo_banner_text = "После обработки платежа, денежные средства перечисляются на счет паевого фонда и стратегии. <u>Подробнее</u>"
        /**
         * Each \\n here stays a backslash followed by n in the string, not a line break. A single
         * one separates a stage title from its text, and three in a row separate stages, giving
         * four stages.
         */
        private var final_package_purchase_combo_popup_text = "Обработка платежа\\nДенежные средства поступают на договоры и счета паевых фондов\\n\\n\\nПокупка ценных бумаг\\nУправляющий покупает ценные бумаги\\n\\n\\nПолучение данных\\nУправляющая компания получает информацию о купленных бумагах\\n\\n\\nОтображение информации\\nПолученные данные о купленных бумагах, появляются в личном кабинете."
        private var final_package_purchase_combo_popup_title = "Этапы покупки продукта"
        private var final_package_purchase_offline_title = "Заявки приняты"
        private var final_package_purchase_online_title = "Платежи приняты"
        private var final_package_purchase_only_funds_banner_text ="После обработки платежа, денежные средства перечисляются на счет паевого фонда. <u>Подробнее</u>"
        /**
         * Same layout as the combo popup text: four stages, with one \\n after each title and
         * three between stages.
         */
        private var final_package_purchase_only_funds_popup_text = "Обработка платежа\\nДенежные средства поступают на счета паевых фондов\\n\\n\\nВыдача паев\\nРегистратор обрабатывает заявки и выдает паи\\n\\n\\nПолучение данных\\nУправляющая компания получает информацию о выданных паях от регистратора\\n\\n\\nОтображение информация\\nПолученные данные о выданных паях появятся в личном кабинете"
        private var final_package_purchase_only_funds_popup_title = "Этапы покупки продукта"
        private var final_package_purchase_only_strategies_banner_text = "После обработки платежа, денежные средства перечисляются на стратегию. <u>Подробнее</u>"
    }
}
