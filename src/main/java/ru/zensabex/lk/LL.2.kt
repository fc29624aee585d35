package ru.zensabex.lk

// User-facing texts and image or link addresses for the referral, digital financial
// assets and Yandex points screens.
object LL {

    private var referral_invited_title: String = "Вас\u00A0пригласили в\u00A0Вектор-Инвест"
    private var referral_calculator_invest_title: String = "Если инвестировать"
    private var referral_calculator_cashback_title: String = "Вы и пригласивший получите по"
    private var referral_invited_invest_button_name: String = "Инвестировать"
    private var referral_invited_about_button_name: String = "Подробнее"

    /**
     * This has the same text as referral_profile_name, but the two are separate values, so editing
     * one does not change the other.
     */
    private var referral_title: String = "Реферальная программа"
    private var referral_profile_name: String = "Реферальная программа"

    private var strategy_yield_title: String = "Будущая доходность"
    private var fund_yield_title: String = "Историческая доходность"

    private var email_verification_text: String = "Для безопасности вашего аккаунта подтвердите адрес электронной почты, он будет использоваться для восстановления доступа."
    private var email_verification_title: String = "Подтверждение электронной почты"

    private var ipo_success_title: String = "Мы\u00A0получили вашу заявку"
    private var ipo_success_text: String = "В\u00A0течении двух дней консультант свяжется с\u00A0вами по\u00A0телефону, ответит на\u00A0вопросы и\u00A0предоставит подробную информацию."

    private var dfa_showcase_url: String = ""
    private var dfa_landing_disclaimer: String = "Нажимая кнопку «Подробнее» вы\u00A0переходите на\u00A0цифровую платформу Альфа-Банка"
    private var dfa_landing_placements_title: String = "Актуальные размещения"
    private var dfa_landing_help_title: String = "Подробный разбор ЦФА"
    private var dfa_landing_help_desc: String = "В разделе «Помощь»"
    private var dfa_landing_help_deeplink: String = "ru.zensabex.lk://faq?id=4"
    private var dfa_landing_image: String = "https://assets.example/cfa/CFA2.png"
    private var dfa_landing_title: String = "Цифровые активы"
    private var dfa_landing_bullit_text_1: String = "Новый инструмент для\u00A0инвестиций"
    private var dfa_landing_bullit_text_2: String = "Низкий порог входа"
    private var dfa_landing_bullit_text_3: String = "Перспектива роста рынка\u00A0ЦФА"
    private var dfa_landing_bullit_image_1: String = "https://assets.example/icons/lightning.png"
    private var dfa_landing_bullit_image_2: String = "https://assets.example/icons/wallet.png"
    private var dfa_landing_bullit_image_3: String = "https://assets.example/icons/arrow-circle-up-right.png"
    /**
     * The \n forces the second sentence onto its own line, and the no-break spaces keep the word
     * groups together.
     */
    private var dfa_landing_text: String = "ЦФА\u00A0— новый тип\u00A0финансовых активов.\nОни\u00A0похожи на\u00A0акции, облигации и\u00A0фьючерсы, но полностью оцифрованы и\u00A0выпускаются на\u00A0блокчейне."
    private var dfa_title: String = "Цифровые финансовые активы"
    private var dfa_desc: String = "Новейший инструмент в\u00A0инвестициях"
    private var dfa_button_name: String = "Подробнее"
    private var dfa_image: String = "https://assets.example/cfa/CFA.png"

    private var INVESTOR_text: String = ""
    private var PENDING_IDENTIFICATION_FROM_EDO_text: String = ""
    private var BLOCKED_BY_EDO_text: String = ""
    /**
     * This is the same text as SUSPICIOUS_BY_CRM_text. Any wording change has to be made in both.
     */
    private var BLOCKED_BY_CRM_text: String = "Доступ к части функций приложения заблокирован. Свяжитесь с вашим инвестиционным консультантом или службой поддержки для уточнения."
    private var FNS_IDENTIFICATION_DECLINED_FROM_EDO_text: String = "Функции приложения ограничены из-за некорректности идентификационных данных, введенных при регистрации. Проверьте актуальность регистрационных данных и информацию в профиле Госуслуг."
    private var FNS_IDENTIFICATION_FROM_EDO_text: String = "Функционал приложения ограничен, поскольку не завершен процесс Вашей идентификации. Ожидайте до 5 дней для активации всех возможностей."
    private var NEED_SIGN_EDO_DOCUMENTS_text: String = "Доступ к функциям приложения ограничен. Необходимо подписать соглашение об электронном документообороте."
    private var SUSPICIOUS_BY_CRM_text: String = "Доступ к части функций приложения заблокирован. Свяжитесь с вашим инвестиционным консультантом или службой поддержки для уточнения."
    private var TEENAGER_text: String = "Функционал приложения ограничен. Необходимо достижение возраста 18 лет для использования полного функционала."

    /**
     * The value carries markup. It holds three items, each wrapped in <listitem>…</listitem>, so
     * edits must keep the tags paired.
     */
    private var client_product_conditions_du_info: String = "<listitem>Ввод и вывод средств — 0% комиссии</listitem><listitem>Проведение биржевых сделок — 0% комиссии</listitem><listitem>Срок инвестирования неограничен</listitem>"

    private var yandex_preview_image: String = "https://cdn.example/links/yandex_plus_banner.png"
    private var yandex_image: String = "https://assets.example/yandex-points/yandex-points.jpg"
    private var yandex_disclaimer_url: String = "https://www.company.example/disclosure/company"
    private var yandex_preview_title: String = "Получайте баллы Яндекса"
    private var yandex_preview_text: String = "За каждое пополнение"
    /**
     * The 10% rate appears here and again in yandex_bullit1, so a rate change needs both edited.
     */
    private var yandex_title: String = "Вернём 10% Яндекс баллами за\u00A0инвестиции"
    private var yandex_text: String = "Инвестируйте в открытые паевые фонды (ОПИФ) через приложение или вэб версию личного кабинета Вектор Инвест"
    private var yandex_subtitle1: String = "Вы\u00A0получите"
    /**
     * With 10% on up to 10 000 ₽, this tier returns at most 1 000 points.
     */
    private var yandex_bullit1: String = "10% Яндекс баллами за\u00A0первые инвестиции до\u00A010\u00A0000\u00A0₽"
    /**
     * The cap of 1 000 000 points is repeated in yandex_bullit3. Keep the two in step.
     */
    private var yandex_bullit2: String = "2% за инвестиции свыше\u00A010 000\u00A0₽, но\u00A0не\u00A0более 1\u00A0000\u00A0000\u00A0баллов"
    private var yandex_bullit3: String = "2% от\u00A01 000 000\u00A0₽, но\u00A0не\u00A0более 1\u00A0000\u00A0000\u00A0баллов"

}
