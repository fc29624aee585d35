package ru.zensabex.ui.common

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.ui.utils.getString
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

/**
 * Получить строку из текста [Text]
 */
@Suppress("UNUSED")
fun View.getTextString(text: Text?) = text?.text ?: text?.resId?.let { getString(it) } ?: ""

/**
 * Получить строку из текста [Text]
 */
fun Text.getString(context: Context) = text ?: resId?.let { context.getString(it) } ?: ""

/**
 * Получить строку из текста [Text]
 */
@Composable
fun Text.getString(): String = text ?: stringResource(resId!!)

/** Строка текста [Text] в Compose */
val Text.string: String
    @JvmName("composeString") @Composable get() = getString()
