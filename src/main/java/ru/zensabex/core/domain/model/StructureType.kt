package ru.zensabex.core.domain.model

/**
 * Renaming a constant changes its name() and its serialized form.
 */
enum class StructureType {
    ISSUER, // Эмитенты
    INDUSTRY, // Отрасли
    ASSET, // Активы
    COUNTRY, // Страна
    CURRENCY // Валюта
}
