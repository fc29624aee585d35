/*
 * Downloads images over HTTP with the given OkHttpClient and decodes them into bitmaps.
 * loadBitmapAsync enqueues the request and returns a CompletableDeferred that the OkHttp callback
 * completes. The suspend methods therefore only wait on await, while the network work runs on
 * OkHttp's dispatcher threads. Each failure handled in the callback completes the deferred with
 * null and is reported twice: as a broadcast through PushBroadcastReceiver and as an analytics
 * event. loadThumbnail turns a null bitmap into the app's icon.
 */
package com.elvevan.android.push_lite.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.graphics.drawable.IconCompat
import com.elvevan.android.push_lite.PushBroadcastReceiver
import com.elvevan.android.push_lite.analytics.data.events.ImageLoadingExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.image.entity.ThumbnailImage
import com.elvevan.android.push_lite.repo.config.Configuration
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RemoteImageSource(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val configuration: Configuration,
    private val analyticsEventManager: EventManager
) : ImageLoadingSource {

    override suspend fun loadThumbnail(name: String): ThumbnailImage {
        return loadBitmapAsync(name).await()?.let {
            ThumbnailImage.ThumbnailIconCompat(IconCompat.createWithBitmap(it))
        } ?: ThumbnailImage.ThumbnailIconId(context.applicationInfo.icon)
    }

    override suspend fun loadBitmap(name: String): Bitmap? {
        return loadBitmapAsync(name).await()
    }

    /**
     * Not a suspend function: it returns at once, and the caller's await suspends until onResponse
     * or onFailure calls complete.
     */
    private fun loadBitmapAsync(url: String): Deferred<Bitmap?> {
        val deferredRequest = CompletableDeferred<Bitmap?>()
        okHttpClient.newCall(
            Request.Builder()
                .url(url)
                .get()
                .build()
        ).enqueue(
            object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    val body = response.body
                    // A body alone is not enough, because a status outside 200 to 299, such as
                    // 404, also counts as a failure and yields null.
                    if (body != null && response.isSuccessful) {
                        val bitmap = BitmapFactory.decodeStream(body.byteStream())
                        // A successful response whose bytes aren't a decodable image still
                        // completes with the null bitmap, after the problem is reported.
                        if (bitmap == null) {
                            sendError("Bitmap from url $url is null")
                            sendAnalytics(NullPointerException("Bitmap is null"), url)
                        }
                        deferredRequest.complete(bitmap)
                    } else {
                        sendError("Error while image downloading with url: $url. Body: $body, response: $response")
                        sendAnalytics(NullPointerException("Error while image downloading."), url)
                        deferredRequest.complete(null)
                    }
                    // Closing releases the response and its connection once the body has been read
                    // or skipped.
                    response.close()
                }

                override fun onFailure(call: Call, e: IOException) {
                    sendAnalytics(e, url)
                    sendError("Error while image downloading. " + e.message)
                    deferredRequest.complete(null)
                }
            }
        )
        return deferredRequest
    }

    /**
     * Sends the message through PushBroadcastReceiver together with
     * configuration.permissionsPrefix, with the fixed download-error text put in front.
     */
    private fun sendError(errorMessage: String) {
        PushBroadcastReceiver.sendError(
            context,
            configuration.permissionsPrefix,
            "Error while image downloading. " + errorMessage
        )
    }

    private fun sendAnalytics(e: Exception, url: String) {
        val event = ImageLoadingExceptionEvent(e)
        event.mechanism = Mechanism(
            true,
            "loadBitmapAsync",
            "Error while image downloading.",
            data = mapOf(
                "imgUrl" to url,
                "class" to "RemoteImageSource",
                "function" to "loadBitmapAsync"
            )
        )
        analyticsEventManager.transferExceptionEvent(event)
    }
}
