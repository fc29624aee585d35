/*
 * A Glide bitmap transformation that scales the source to the output height, keeping its aspect
 * ratio, and aligns it to the right edge. The drawn image is then shifted horizontally by a pixel
 * offset. If the scaled image leaves a gap on the left, the whole canvas is first filled with the
 * color of source pixel (1,1). Equality, hash and disk cache key all combine ID with the offset,
 * so each offset gets its own cache entries.
 */
package ru.zensabex.ui.core.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

class TransformByHeightToRight constructor(
    private val horizontalPixelOffset: Int = 0
) : BitmapTransformation() {
    private val idBytes: ByteArray =
        ID.toByteArray(CHARSET)

    /**
     * This paint is reused by every transform call on this instance, and its color is overwritten
     * each time.
     */
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }


    override fun equals(other: Any?): Boolean {
        return other is TransformByHeightToRight &&
                horizontalPixelOffset == other.horizontalPixelOffset
    }

    override fun hashCode(): Int {
        return Util.hashCode(
            ID.hashCode(),
            Util.hashCode(horizontalPixelOffset)
        )
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.run {
            update(idBytes)
            // The offset is written as four bytes in ByteBuffer's default big-endian order.
            update(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(horizontalPixelOffset).array())
        }
    }


    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // A zero target size falls back to the source's own dimension.
        val width = if (outWidth == 0) toTransform.width else outWidth
        val height = if (outHeight == 0) toTransform.height else outHeight

        val bitmap =
            pool[width, height, toTransform.config ?: Bitmap.Config.ARGB_8888]

        bitmap.setHasAlpha(bitmap.hasAlpha())

        // Worked example: a 100x100 source in a 300x200 output gives scaledWidth 200 and left 100,
        // which leaves a gap. A 100x50 source gives scaledWidth 400 and left -100, so the image's
        // left part falls outside the canvas.
        val scaledWidth = (height.toFloat() / toTransform.height * toTransform.width)
        val left = width.toFloat() - scaledWidth
        val topOriginal = 0f
        val right = (width).toFloat()
        val bottom = (height).toFloat()

        val targetRect = RectF(left, topOriginal, right, bottom)

        val canvas = Canvas(bitmap)

        // The gap fill happens before the translate, so the offset does not move it. Reading pixel
        // (1,1) requires a source of at least 2x2 pixels.
        if (left > 0) {
            paint.color = toTransform.getPixel(1, 1)
            canvas.drawPaint(paint)
        }

        // A positive offset moves the image right, which pushes its right part past the canvas
        // edge.
        canvas.translate(horizontalPixelOffset.toFloat(), 0f)

        canvas.drawBitmap(toTransform, null, targetRect, null)
        canvas.translate(-horizontalPixelOffset.toFloat(), 0f)
        return bitmap
    }
}

const val ID = "ru.zensabex.ui.core.glide.TransformByHeightToRight"
