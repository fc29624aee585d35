package ru.zensabex.presentation.base

import android.content.Context

/**
 * Просмотрщик documentов
 *
 */
interface PdfViewer {
    /**
     * Просмотрщик documentов
     *
     * @param uri - путь к файлу
     * @param titleText - текст заголовка
     */
    fun showPdf(context: Context, uri: String, titleText: String = "")
}
