/*
 * Loads images bundled as drawable resources of the app's package, looked up by resource name.
 * Thumbnails need only the resource ID. Bitmaps are first decoded from an android.resource stream,
 * and when that yields nothing or throws, they are drawn from the drawable onto a canvas. Failures
 * in that drawing step are sent to the analytics EventManager and end in null.
 */
package com.elvevan.android.push_lite.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.image.entity.ThumbnailImage
import com.elvevan.android.push_lite.utils.CommonUtils

class LocalImageSource(
    private val context: Context,
    private val analyticsEventManager: EventManager
) : ImageLoadingSource {

    override suspend fun loadThumbnail(name: String): ThumbnailImage {
        // getIdentifier returns 0 when no drawable has this name, which is why 0 selects the app
        // icon.
        val id = getIdFromName(name)
        return ThumbnailImage.ThumbnailIconId(if (id == 0) context.applicationInfo.icon else id)
    }

    // Falls back to drawing the drawable resource when the stream can't be decoded
    override suspend fun loadBitmap(name: String): Bitmap? {
        return try {
            val uri = getUri(name)
            val inputStream = context.contentResolver.openInputStream(uri)
            // decodeStream gives null for content it can't decode as a raster image, such as a
            // vector drawable, so the same resource is then drawn instead.
            val bitmap = try {
                BitmapFactory.decodeStream(inputStream)
                    ?: getBitmapFromVectorDrawable(getIdFromName(name))
            } finally {
                inputStream?.close()
            }
            bitmap
        } catch (e: Throwable) {
            getBitmapFromVectorDrawable(getIdFromName(name))
        }
    }

    private fun getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
        val drawable: Drawable?
        try {
            drawable = ContextCompat.getDrawable(context, drawableId)
        } catch (e: Resources.NotFoundException) {
            sendAnalytics(e, "getBitmapFromVectorDrawable", drawableId)
            return null
        }

        if (drawable == null) {
            sendAnalytics(
                NullPointerException("drawable == null"),
                "getBitmapFromVectorDrawable", drawableId
            )
            return null
        }
        // Sized to the drawable's intrinsic dimensions, so a vector declared 24dp wide at density
        // 3.0 yields a 72-pixel-wide bitmap.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @DrawableRes
    private fun getIdFromName(name: String): Int {
        return context.resources.getIdentifier(name, "drawable", CommonUtils.getPackageName(context))
    }

    private fun getUri(name: String): Uri {
        return Uri.parse(
            "android.resource://${CommonUtils.getPackageName(context)}/drawable/$name"
        )
    }

    private fun sendAnalytics(e: Exception, funName: String, drawableId: Int) {
        val event = ExceptionEvent(e)
        event.mechanism = Mechanism(
            true,
            funName,
            data = mapOf(
                "class" to "LocalImageSource",
                "function" to funName,
                "drawableId" to drawableId.toString()
            )
        )
        analyticsEventManager.transferExceptionEvent(event)
    }
}
