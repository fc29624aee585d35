package ru.zensabex.core.domain.model

import java.io.Serializable

sealed class StructureItem : ImagedStructure, Serializable {
    // Идентификатор структуры
    abstract val id: String?

    // Именования структуры
    abstract val name: String

    /**
     * Exact, case-sensitive comparison of name; no trimming or translation is applied.
     */
    val isOther: Boolean
        // Проверка на вхождение в категорию 'Прочее'
        get() = name == "Прочее"
}
