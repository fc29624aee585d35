package ru.zensabex.ui.common

import java.io.Serializable

/**
 * Используем вместо `String` в моделях.
 * Внутри храним либо ссылку на ресурс с текстом, либо сам текст.
 * @property resId ссылка на ресурс с текстом
 * @property text текст
 */
class Text : Serializable {
    /**
     * Exactly one of resId and text is non-null: each constructor sets one and nulls the other.
     */
    val resId: Int?
    val text: String?

    constructor(resId: Int) {
        this.resId = resId
        this.text = null
    }

    @Suppress("UNUSED") // Интерфейс
    constructor(text: String) {
        this.resId = null
        this.text = text
    }
}
