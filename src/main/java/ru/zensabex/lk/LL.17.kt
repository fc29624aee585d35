package ru.zensabex.lk

/**
 * Callers outside this object can read every property, but the private setters mean only code
 * inside this object can reassign them.
 */
object LL {
    /**
     * This is a ready-made display string, so the amount is not held here as a number.
     */
    var kval_sum = "6 млн ₽"
        private set

    var kval_filling_succes_title = "Принято в обработку"
        private set
    /**
     * The embedded newline always splits this title into two lines wherever the string is shown
     * unchanged.
     */
    var kval_filling_application = "Отчет доверительного\nуправляющего"
        private set
    var kval_filling_reference = "Справка"
        private set

    var qualification_intro_disclaimer_url = "https://cdn.company.example/site-docs-storage/media/mk/docs/regulation_qualinvest.pdf"
        private set

    var cfa_mvp_1_portfolio_title = "Цифровые активы"
        private set
    var cfa_mvp_1_portfolio_name = "Продукты на платформе Пример-Банка"
        private set
    var cfa_mvp_1_portfolio_image_url = "https://storage.company.example/cfa/CFA.png"
        private set
    var cfa_mvp_1_portfolio_url = "https://trk.mail.ru/c/i6ijv1"
        private set

    var force_update_button_name = "Обновить"
        private set
    var force_update_image = "https://cdn.company.example/lmk/images/ImageContainer.png"
        private set
    var force_update_subimage1 = "https://cdn.company.example/lmk/images/rocket.png"
        private set
    var force_update_subimage2 = "https://cdn.company.example/lmk/images/Safety.png"
        private set
    var force_update_subimage3 = "https://cdn.company.example/lmk/images/Trust.png"
        private set
    var force_update_subtext1 = "Добавили новые функции"
        private set
    var force_update_subtext3 = "Исправили ошибки"
        private set
    var self_update_site = "https://www.company.example/apps"
        private set

    var research_startscreen_image = "https://cdn.company.example/lmk/research/IMAGE_Persona.png"
        private set
    var researcher_photo = "https://cdn.company.example/lmk/research/Avatar.png"
        private set
    var researcher_name = "Иван Петров"
        private set
    var record_info_title = "Запись на интервью"
        private set
    var research_success_image = "https://cdn.company.example/lmk/research/IMAGE_Rocket.png"
        private set
    var research_record_exist_title = "Вы\u00a0уже записаны на\u00a0интервью"
        private set
    var research_delete_title = "Запись на интервью отменена"
        private set
    var research_delete_image = "https://cdn.company.example/lmk/research/Illustration_block.png"
        private set
    var recommended_fund_strategy = "Рекомендуем"
        private set
    var research_info_title = "Подробнее об интервью"
        private set
    var research_info_text = "Как\u00a0проходит и\u00a0почему это\u00a0интересно"
        private set

}
