package ru.zensabex.lk.autocomplete.model

/**
 * Тип подсказок
 *
 * [type] - Тип подсказок
 * [part] - Часть ФИО к которому относятся подсказки
 */
public enum class SuggestionType(
    val type: String,
    val part: String? = null
) {
    /**
     * Автодивиление для имени
     */
    FirstName(type = "fio", part = "NAME"),

    /**
     * Автодивиление для фамилии
     */
    LastName(type = "fio", part = "SURNAME"),

    /**
     * Автодивиление для отчества
     */
    MiddleName(type = "fio", part = "PATRONYMIC"),

    /**
     * Автодивиление для почты
     */
    Email(type = "email"),

    /**
     * Автодивиление для выбора отдела который выдал паспорт
     */
    FMS(type = "fms_unit")
}
