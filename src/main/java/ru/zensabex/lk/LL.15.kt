package ru.zensabex.lk

// User-facing texts and image links: sell reasons, the IIS (individual investment account) showcase, Pro notification banners.
object LL {
    /**
     * Each item is a title before '|' and a text after it, and items are separated by '&'. Keep
     * both marks when editing, or titles and texts will run together.
     */
    private var sell_reason_own_goal_without_card = "Получите консультацию от эксперта|\n" +
            "Ваш консультант поможет определить оптимальный момент для вывода средств, соответствующий вашим личным целям."
    /**
     * Three items follow the same title '|' text '&' layout. The last item has no trailing '&'.
     */
    private var sell_reason_profit = "Подоходный налог|\n" +
            "Лучше продавать паи после 3-х лет владения, чтобы не платить подоходный налог.&\n" +
            "Возможность дополнительного дохода|\n" +
            "Оставив средства в фонде, вы можете получить дополнительный доход в долгосрочном периоде.&\n" +
            "Рынок в фазе восстановления|\n" +
            "Хорошие перспективы для увеличения стоимости вложенных средств в ближайшие полгода."

    private var showcase_iis_title = "Узнайте о новом ИИС"
    private var showcase_iis_subtitle = "Что изменилось и как пользоваться"
    private var showcase_iis_image = "https://images.example/lmk/images/WAITING.png"

    /**
     * These three texts repeat iis_type3_page_title1..3 word for word.
     */
    private var iis_bullit_text_1 = "Сумма без ограничений"
    private var iis_bullit_text_2 = "До трёх ИИС одновременно"
    private var iis_bullit_text_3 = "Два типа вычета в одном продукте"

    private var iis_bullit_image_1 = "https://images.example/lmk/images/WAITING.png"
    private var iis_bullit_image_2 = "https://images.example/lmk/images/WAITING.png"
    private var iis_bullit_image_3 = "https://images.example/lmk/images/WAITING.png"

    private var iis_sheet_has_old_iis_title = "У вас открыт ИИС старого типа"
    /**
     * The " \n " puts the second sentence on its own line. Its surrounding spaces are part of the
     * displayed text.
     */
    private var iis_sheet_has_old_iis_text = "Если хотите открыть новый ИИС, продайте текущий. \n Это необязательно. Вы можете продолжать им пользоваться и пополнять без ограничения по срокам."
    private var iis_type_old_button_name = "Перейти к ИИС"

    /**
     * '%20' is a percent-encoded space, so the file name reads "ISS-PROMO 2.png". Keep it encoded,
     * because a literal space is not valid in a URL.
     */
    private var iis_type3_image = "https://storage.example/images/ISS-PROMO%202.png"
    private var iis_type3_page_title = "Рассказываем о новом ИИС"
    private var iis_type3_page_subtitle = "Все ИИС, открытые с 1 января 2024, теперь работают по новым правилам."
    private var iis_type3_page_image1 = "https://storage.example/icons/wallet.png"
    private var iis_type3_page_title1 = "Сумма без ограничений"
    private var iis_type3_page_text1 = "У ИИС-3 не будет ограничений по сумме вложений на счёт, в отличие от его предшественников."
    private var iis_type3_page_image2 = "https://storage.example/icons/lightning.png"
    private var iis_type3_page_title2 = "До трёх ИИС одновременно"
    private var iis_type3_page_text2 = "Один инвестор сможет открыть до трёх ИИС-3 (но для этого потребуется закрыть имеющийся ИИС старого типа)."
    private var iis_type3_page_image3 = "https://storage.example/icons/percent.png"
    private var iis_type3_page_title3 = "Два типа вычета в одном продукте"
    private var iis_type3_page_text3 = "ИИС-3\u00a0будет сочетать сразу два\u00a0вида налоговых льгот: вычет на\u00a0взнос (с\u00a0суммы в\u00a0пределах 400\u00a0тыс. ₽ в\u00a0год) и\u00a0возможность не\u00a0платить НДФЛ с\u00a0дохода по\u00a0счёту (в\u00a0пределах 30\u00a0млн\u00a0₽ совокупно по всем ИИС) при его закрытии."
    private var iis_type3_page_image4 = "https://storage.example/icons/calendar_24.png"
    private var iis_type3_page_title4 = "Минимальный срок жизни счета увеличен"
    private var iis_type3_page_text4 = "Срок, в\u00a0течение которого нужно держать ИИС, будет больше\u00a0— от\u00a0пяти лет\u00a0— и\u00a0будет постепенно повышаться. Например, открыв счёт в\u00a02024–2026\u00a0годах, продержать его\u00a0надо\u00a0будет минимум пять лет, в\u00a02027\u00a0году\u00a0— шесть, в\u00a02028\u00a0году\u00a0— семь и\u00a0так\u00a0вплоть до\u00a0десяти лет, начиная с\u00a02031\u00a0года.\u00a0Но! Те\u00a0инвесторы, кто\u00a0уже\u00a0держит ИИС-1\u00a0или\u00a0ИИС-2, смогут «зачесть» их\u00a0срок при\u00a0переходе на\u00a0новый тип\u00a0счётов."
    private var iis_type3_page_has_old_iis_title = "У\u00a0меня есть\u00a0ИИС, открытый до\u00a02024\u00a0года. Что\u00a0будет с\u00a0ним?"
    private var iis_type3_page_has_old_iis_text = "Вы\u00a0сможете продолжать использовать его\u00a0на\u00a0прежних условиях, либо\u00a0трансформировать его\u00a0в\u00a0ИИС-3. Но\u00a0заново открыть ИИС\u00a0старого типа с\u00a0начала 2024\u00a0уже\u00a0не\u00a0получится."

    private var registration_story_id = "221"

    private var new_iis_title = "Новые ИИС 2024"
    private var guide_title = "Как\u00a0эффективно пользоваться приложением"

    private var manager_qualification = "Квалифицированный специалист финансового рынка"

    private var pro_notification_sign_change_contracts_subscription = "Подтвердите операцию"
    private var pro_notification_sign_conditions_text = "Полные условия Pro уведомлений"
    private var pro_notification_sign_conditions_url = ""

    private var pro_notification_banner_title = "Pro уведомления"
    private var pro_notification_banner_text = "Получайте уведомления о всех операциях"
    private var pro_notification_banner_button_text = "Подробнее"
    private var pro_notification_banner_image = "https://storage.example/images/proNotification/bannerImage.png"

    private var pro_notification_setting_button_title = "Pro уведомления"
    private var pro_notification_setting_button_text = "Подписка включена"

    /**
     * Same image URL as pro_notification_banner_image.
     */
    private var pro_notification_info_head_image = "https://storage.example/images/proNotification/bannerImage.png"
}
