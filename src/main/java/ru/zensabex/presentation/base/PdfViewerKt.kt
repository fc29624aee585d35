@file:JvmName("PdfViewerKt")

package ru.zensabex.presentation.base

import ru.zensabex.presentation.base.bottom.BaseBottomSheet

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
