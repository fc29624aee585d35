package ru.zensabex.lk

/**
 * Holds default texts, image links and limits as private mutable strings in the companion object,
 * so there is one copy per process rather than one per instance.
 */
class LL {
    companion object {
        private var research_startscreen_text: String =
            "Мы\u00A0улучшаем приложение и\u00A0хотим спросить об\u00A0опыте его\u00A0использования: насколько вам\u00A0удобно, что\u00A0нравится, а\u00A0что\u00A0нет.\nИнтервью проводим онлайн длительностью от получаса до часа. Вам\u00A0нужно выбрать удобный день и\u00A0время. Будем рады вашему отклику!"

        private var research_success_image: String = "https://static.lk.example/lmk/research/IMAGE_Rocket.png"

        private var research_success_text: String =
            "Напомним вам за день и за час об интервью на\u00A0экране уведомлений\u00A0— так\u00A0вы\u00A0точно не\u00A0забудете о\u00A0нашей встрече."

        private var research_success_title: String = "Спасибо, вместе мы\u00A0делаем приложение лучше"

        private var researcher_name: String = "Иван Петров"

        private var researcher_photo: String = "https://static.lk.example/lmk/research/Avatar.png"

        private var researcher_position: String = "Эксперт по\u00A0клиентскому опыту Бета-Инвест"

        private var auth_portfolio_recommendation_iis_desc: String =
            "Инвестируйте и получайте налоговый вычет до 52 000 \u20BD в год"

        private var recommended_fund_strategy: String = "Рекомендуем"

        /**
         * The limit is a digit string with no separators, so readers must parse it to a number
         * before comparing. "5000000" parses to 5,000,000, while a value with spaces or a decimal
         * comma would fail that parse.
         */
        private var acquiring_max_value: String = "5000000"

        /**
         * Same format as acquiring_max_value: "1000000" is 1,000,000.
         */
        private var sbp_max_amount: String = "1000000"

        private var abaccount_account_added_subtitle: String =
            "Теперь вам доступен баланс на главном экране и\u00A0все новые возможности."

        private var abaccount_account_added_title: String = "Счета добавлены"

        private var abaccount_settings_title: String = "Банковские счета"

        private var abaccount_accounts_on_settings: String =
            "Счета отображаются на главном экране, при необходимости вы можете скрыть один или несколько счетов с главного экрана."

        private var abaccount_agreement_disclaimer: String =
            "Нажимая на кнопку «Продолжить» вы соглашаетесь с\u00A0<a href=\"\">условиями обработки персональных данных</a>"

        /**
         * Each %20 decodes to a space in the file name, while the Cyrillic letters are left
         * unencoded.
         */
        private var abaccount_agreement_pdf: String =
            "https://cdn.lk.example/mobile/config/prod/docs/Поручение%20и%20согласие%20на%20обработку%20ПДн.pdf"

        private var abaccount_banner_in_process_text: String =
            "Вы сможете подключить счета после получения карты. Следите за статусом через sms-уведомления."

        private var abaccount_banner_in_process_title: String = "Вы заказали карту"

        private var abaccount_hide_accounts_title: String = "Скрытые счета"

        private var abaccount_hide_accounts_description: String =
            "Вы скрыли счета «Бета-Банка», они будут недоступны для совершения платежей и перестанут отображаться на главном экране."

        private var abaccount_banner_connect_text: String = "Теперь Вы можете подключить счета"

        private var abaccount_banner_connect_title: String = "Подключите счета"

        private var abaccount_banner_reg_text: String = "Оформите банковский счет"

        private var abaccount_banner_registration_text: String = "Подключите банковские счета"

        private var abaccount_banner_registration_title: String = "Используйте возможности приложения на 100%"

        /**
         * The req_ banner texts repeat the banner texts above word for word, and editing one set
         * does not change the other.
         */
        private var abaccount_req_banner_connect_text: String = "Теперь Вы можете подключить счета"

        private var abaccount_req_banner_connect_title: String = "Подключите счета"

        private var abaccount_req_banner_reg_text: String = "Оформите банковский счет"

        private var abaccount_req_banner_registration_text: String = "Подключите банковские счета"

        private var abaccount_req_banner_registration_title: String = "Используйте возможности приложения на 100%"

        private var abaccount_pdf_title: String = "Подробные условия"

        /**
         * List items are marked with <li> and ended by \n. Shown as plain text, the tags would
         * appear literally.
         */
        private var abaccount_promo_text: String =
            "После подключения вы получите:\n<li>Быстрое пополнение ваших продуктов.\n<li>Переводы без комиссий за платежи.\n<li>Удобный вывод на счет в Бета-Банке.\nЕсли у вас ещё нет дебетовых счетов в\u00A0Бета-Банке, то нажмите «Продолжить» и\u00A0закажите карту."

        private var abaccount_promo_text_additional: String =
            "Услугу заказа карты и подключения счетов предоставляет Бета-Банк."

        private var abaccount_promo_title: String = "Подключите счета\nБета-Банка"

        private var abaccount_sign_pdf: String =
            "https://cdn.lk.example/mobile/config/prod/docs/Согласие%20на%20передачу%20данных%20в%20Бета%20Инвест.pdf"

        private var aci_hint_text: String =
            "Разница между накопленным купонным доходом (НКД) при покупке актива и текущим НКД"

        private var amortization_hint_text: String =
            "Амортизация — возврат части номинала долговой бумаги до ее погашения\nПризнак ее наличия по данному инструменту"

        private var amortization_sum_hint_text: String =
            "Амортизация — возврат части номинала долговой бумаги до ее погашения"

        private var back_to_product: String = "Вернуться в продукт"

        private var blocked_warning_action: String = "Оформить повторно"

        private var blocked_warning_image: String =
            "https://static.lk.example/lmk/proposals/autoNotifications/blokedByEdo.png"
    }
}
