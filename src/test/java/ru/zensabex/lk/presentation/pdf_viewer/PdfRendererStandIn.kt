package ru.zensabex.lk.presentation.pdf_viewer

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the framework's PdfRenderer, which Robolectric lacks (its native side takes the file's raw descriptor
 * through libcore, missing on the JVM): it opens no document, as the framework's refuses one it can't render, so the
 * viewer takes its own branch for that.
 */
@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        throw IOException("no PDF renderer here")
    }
}
