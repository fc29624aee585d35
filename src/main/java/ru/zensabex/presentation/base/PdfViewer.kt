package ru.zensabex.presentation.base

import android.content.Context
import ru.zensabex.presentation.base.bottom.BaseBottomSheet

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

/**
 * Просмотрщик documentов
 *
 *
 */
val BaseFragment.pdfViewer: PdfViewer get() = activity as PdfViewer

/**
 * Просмотрщик documentов
 *
 *
 */
val BaseBottomSheet.pdfViewer: PdfViewer get() = activity as PdfViewer
