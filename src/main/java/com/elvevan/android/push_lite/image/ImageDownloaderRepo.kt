package com.elvevan.android.push_lite.image

import android.graphics.Bitmap
import com.elvevan.android.push_lite.image.entity.ThumbnailImage

/**
 * Loads the images of a notification from a url or a local drawable name.
 */
interface ImageDownloaderRepo {

    suspend fun loadThumbnailIcon(path: String?): ThumbnailImage

    suspend fun loadBitmap(path: String?): Bitmap?
}
