/*
 * Renders a PDF page into an ARGB bitmap filled with white. The bitmap is sized from a target
 * width, tall pages are capped at a fixed height, and the page is closed afterwards.
 */
package ru.zensabex.lk.presentation.pdf_viewer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer

private const val PDF_MAX_HEIGHT = 4000f

internal fun PdfRenderer.Page.renderAndClose(width: Int): Bitmap {
  // use closes the page even when rendering throws, so callers must not touch the page after this
  // call.
  return use {
    val bitmap = createBitmap(this, width)
    render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    bitmap
  }
}

// Scales the page to the given width; if the height would exceed PDF_MAX_HEIGHT, scales to that height instead.
private fun createBitmap(page: PdfRenderer.Page, bitmapWidth: Int): Bitmap {
  val initialHeight = bitmapWidth / page.width.toFloat() * page.height
  val (resultWidth, resultHeight) = if (initialHeight > PDF_MAX_HEIGHT) {
    // Example: a 600x3000 page at width 1080 would be 5400 high, so it becomes 800x4000 instead.
    Pair(PDF_MAX_HEIGHT / page.height * page.width, PDF_MAX_HEIGHT)
  } else {
    Pair(bitmapWidth, initialHeight)
  }

  val bitmap = Bitmap.createBitmap(resultWidth.toInt(), resultHeight.toInt(), Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  canvas.drawColor(Color.WHITE)
  canvas.drawBitmap(bitmap, 0f, 0f, null)
  return bitmap
}
