/*
 * Holds the display-name table for document types and the bundle that groups documents under a
 * key, name and category. ContractDocument reads TYPE_NAME_MAP to turn its type into a readable
 * title. DocumentBundle is a BaseDocument, and it exposes one effective date and a document count,
 * both worked out when it is constructed.
 */
package ru.zensabex.data.documents.domain.model.document

import java.io.Serializable

import org.joda.time.LocalDate

// Display names of document types, keyed by the type's name
internal val TYPE_NAME_MAP = object : HashMap<String, String>() {
    // Entries are added in the anonymous subclass's initializer, so the map is full before first
    // use. It remains a mutable HashMap, and putting a key again replaces its earlier value.
    init {
        put("APPLICATION_FOR_ACCESSION", "Заявление о присоединении")
        put("QUESTIONNAIRE_FULL_IDENTITY", "Анкета (Полная идентификация) сведения о физ.лице")
        put("ONLINE_SIGNING", "Допник - подписание онлайн")
        put("CHANGE_QUESTIONNAIRE", "Изменение анкетных данных")
        put("LAND_COMMISSIONS", "Посделочные комиссии")
        put("SECONDARY_DATA", "Дополнительные сведения")
        put("REQUEST_AGREEMENT_BUY", "Заявка ПИФ на покупку")
        put("QUESTIONNAIRE_FIX", "Исправление ошибки в анкете")
        put("REQUEST_FORM_APP_EIOUL", "Приложение к анкете ПИФ ЕИОЮЛ")
        put("REQUEST_AGREEMENT_CHANGE", "Заявка ПИФ на изменение анкетных данных")
        put("DU_AGREEMENT", "Договор ДУ")
        put("CLIENT_DATA", "Сведения о ФЛ")
        put("EXPORT_REQUEST", "Экспорт заявок ПИФ")
        put("PAYMENT_ORDER", "Платежное поручение")
        put("UNILATERAL_TERMINATION", "Уведомление о расторжении")
        put("REQUISITES", "Реквизиты")
        put("REQUEST_FORM_APP", "Приложение к анкете зарегистрированного лица")
        put("REQUEST_FORM", "Анкета на заявку ПИФ")
        put("REQUEST_AGREEMENT_EXCHANGE", "Заявка ПИФ на обмен")
        put("REQUEST_AGREEMENT_OPENACCOUNT", "Заявка ПИФ на открытие лицевого счета")
        put("RISK_FORM", "Анкета риск-профиля")
        put("PAYMENT_CLARIFICATION", "Уточнение платежа")
        put("REQUEST_AGREEMENT_SELL", "Заявка ПИФ на погашение")
        put("OTHER", "Другой")
        put("BENEFICIARY_FORM", "Анкета бенефициара")
        put("PIF_REPORT", "Отчет по заявкам")
        put("CLIENT_DATA_AGR", "Сведения о клиенте и краткая карта договора")
        put("REQUEST_FORM_APP_FZ_115", "Приложение к анкете ПИФ по закону ФЗ-115")
        put("PASSPORT_DATA", "Паспортные данные")
        put("DOC_RECEIPT_CERT", "Акт приема-передачи документов")
        put("ADDITIONAL_AGREEMENT", "Дополнительное соглашение")
        put("OUTPUT", "Распоряжение на вывод")
        put("TAX_DEDUCTION", "Налоговый вычет")
        put("W8_FORM", "Форма W8")
        put("CHANGE_STRATEGY", "Дополнительное соглашение на смену стратегии")
        put("REJECT_COMMISSION", "Дополнительное соглашение на отмену комиссий")
        put("FINANCE_SERVICES", "Уведомления о финансовых услугах")
        put("QUALIFICATION", "Квалификация")
        put("EASY_TAX_DEDUCTION", "Упрощенный налоговый вычет")
        put("OTHER", "Другой")
    }
}

/**
 * signDate and documentDate are private constructor properties: they still count in equals and
 * hashCode, but callers see them only through date.
 */
data class DocumentBundle(
    val key: String,
    val name: String,
    val category: String,
    val documents: List<Document>,
    private val signDate: LocalDate?,
    private val documentDate: LocalDate?
) : BaseDocument(), Serializable {
    /**
     * The sign date wins over the document date, so date is null only when both are null.
     * Properties declared in the body, such as this one and size, are left out of the data class's
     * equals, hashCode and toString.
     */
    val date = signDate ?: documentDate
    /**
     * The count is read once at construction, e.g. a list of three documents gives 3, and it is
     * not recomputed afterwards.
     */
    val size = documents.size
}
