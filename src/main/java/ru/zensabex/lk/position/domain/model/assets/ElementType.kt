package ru.zensabex.lk.position.domain.model.assets

/**
 * Тип модели отображения
 */
public enum class ElementType {
    /**
     * Adding a constant affects every exhaustive when over ElementType.
     */
    CELL, // прочерк / число
    PARAGRAPH, // абзац с заголовком
}
