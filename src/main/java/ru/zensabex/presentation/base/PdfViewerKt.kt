@file:JvmName("PdfViewerKt")

package ru.zensabex.presentation.base

import ru.zensabex.presentation.base.bottom.BaseBottomSheet

/**
 * Просмотрщик documentов
 *
 *
 */
fun BaseFragment.getPdfViewer(): PdfViewer = activity as PdfViewer

/**
 * Просмотрщик documentов
 *
 *
 */
fun BaseBottomSheet.getPdfViewer(): PdfViewer = activity as PdfViewer
