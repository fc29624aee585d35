/*
 * Routes an image path to one of two sources: a non-empty string that URLUtil accepts as a URL
 * goes to remoteSource, and any other non-empty string goes to localSource. For a null or empty
 * path, a thumbnail becomes the app's own icon and a bitmap is null.
 */
package com.elvevan.android.push_lite.image

import android.content.Context
import android.graphics.Bitmap
import android.webkit.URLUtil
import com.elvevan.android.push_lite.image.entity.ThumbnailImage

internal class ImageDownloaderRepoImpl(
    private val context: Context,
    private val localSource: ImageLoadingSource,
    private val remoteSource: ImageLoadingSource
) : ImageDownloaderRepo {

    override suspend fun loadThumbnailIcon(path: String?): ThumbnailImage {
        return if (!path.isNullOrEmpty()) {
            // A bare name such as ic_bell has no scheme, fails this check and is looked up
            // locally.
            if (URLUtil.isValidUrl(path)) {
                remoteSource.loadThumbnail(path)
            } else {
                localSource.loadThumbnail(path)
            }
        } else {
            ThumbnailImage.ThumbnailIconId(context.applicationInfo.icon)
        }
    }

    override suspend fun loadBitmap(path: String?): Bitmap? {
        return if (!path.isNullOrEmpty()) {
            if (URLUtil.isValidUrl(path)) {
                remoteSource.loadBitmap(path)
            } else {
                localSource.loadBitmap(path)
            }
        } else {
            null
        }
    }
}
