package ru.zensabex.lk

/**
 * Holds fixed UI text and image or link addresses. Every entry is a private var, so it can be
 * reassigned only from inside this object.
 */
object AppStrings {

    /**
     * The single and double newlines and the bullet characters lay this text out as paragraphs and
     * a list. Keep them when editing the wording.
     */
    private var kval_filling_discl_all = "Копия должна содержать документ или его соответствующую страницу целиком. Документ не должен быть обрезан или закрыт посторонними предметами. Все реквизиты и элементы документа должны быть различимы и читаемы. Копия должна быть сделана непосредственно с документа, а не с его копии. Допускается цветной или черно-белый формат изображения.\nСправка (выписка) из банка должна быть из российского банка и на русском языке, составлена на фирменном бланке банка и содержать следующие сведения и реквизиты:\n\n• номер и дата выдачи справки;\n• наименования банка и его идентификационный номер (ИНН, ОГРН или БИК);\n• сведения о физическом лице, владеющим денежными средствами (ФИО и данные Паспорта гражданина РФ: серия и номер паспорта (обязательно), кем и когда выдан, код подразделения);\n• сведения об остатках на счетах — либо с указанием номера счёта, остатка по счёту и валюты счёта, либо в виде подтверждения, что остаток денежных средств на счетах составляет не менее 6 миллионов рублей;\n• подпись уполномоченного сотрудника и круглую печать банка.\n\nДанные паспорта, указанные в справке, должны совпадать с данными приложенной копии паспорта. Дата выдачи справки и/или дата актуальности сведений о состоянии счёта не может быть старше 3 месяцев.\nДля целей квалификации информация может быть предоставлена в отношении денежных средств и депозитов в любой валюте. При этом обращаем внимание, что не может учитываться информация о кредитных денежных средствах (кредитные карты и иные кредиты)."
    private var kval_filling_reference = "Справка"
    private var kval_filling_reference_desc = "Необходимо загрузить все страницы справки из банка подтверждающие наличие необходимых денежных средств"
    private var qualification_intro_disclaimer_url = "https://storage.example/site-docs-storage/media/mk/docs/regulation_qualinvest.pdf"
    private var banner_multiply_funds_title = "Заблокированные активы вынесены в отдельный фонд"
    private var banner_multiply_funds_text = "Выберите карточку продукта, который вы хотите посмотреть."
    private var cfa_mvp_1_portfolio_title = "Цифровые активы"
    private var cfa_mvp_1_portfolio_name = "Продукты на платформе Бета-Банка"

    private var cfa_mvp_1_portfolio_image_url = "https://files.example/cfa/CFA.png"

    private var cfa_mvp_1_portfolio_url = "https://trk.mail.ru/c/i6ijv1"

    private var force_update_button_name = "Обновить"
    private var force_update_image = "https://storage.example/lmk/images/ImageContainer.png"
    private var force_update_subimage1 = "https://storage.example/lmk/images/rocket.png"
    private var force_update_subimage2 = "https://storage.example/lmk/images/Safety.png"
    private var force_update_subimage3 = "https://storage.example/lmk/images/Trust.png"
    private var force_update_subtext1 = "Добавили новые функции"
    private var force_update_subtext2 = "Улучшили защиту и\u00a0производительность"
    private var force_update_subtext3 = "Исправили ошибки"
    private var force_update_text = "Обновите приложение, чтобы\u00a0получить все\u00a0преимущества."
    /**
     * Only some spaces here are non-breaking, so the title can still wrap at the plain spaces.
     */
    private var force_update_title = "Вам\u00a0доступна новая версия Гамма Инвест"
    private var self_update_site = "https://www.company.example/apps"


    private var record_info_text = "Вы можете изменить дату и время интервью или совсем отменить запись."
    private var record_info_title = "Запись на интервью"

    private var research_delete_image = "https://storage.example/lmk/research/Illustration_block.png"
    private var research_delete_text = "Будем рады пообщаться с\u00a0вами позже. Вы\u00a0можете выбрать другой день прямо сейчас или\u00a0записаться в\u00a0следующий\u00a0раз."
    private var research_delete_title = "Запись на интервью отменена"

    private var research_info_text = "Как\u00a0проходит и\u00a0почему это\u00a0интересно"
    private var research_info_title = "Подробнее об интервью"
    /**
     * The non-breaking space before the dash keeps the dash from starting a new line.
     */
    private var research_record_exist_text = "Напомним вам за день и за час об интервью на\u00a0экране уведомлений\u00a0— так\u00a0вы\u00a0точно не\u00a0забудете о\u00a0нашей встрече."
    private var research_record_exist_title = "Вы\u00a0уже записаны на\u00a0интервью"

    private var research_startscreen_image = "https://storage.example/lmk/research/IMAGE_Persona.png"

}
