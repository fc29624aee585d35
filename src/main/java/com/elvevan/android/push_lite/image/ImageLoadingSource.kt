package com.elvevan.android.push_lite.image

import android.graphics.Bitmap
import com.elvevan.android.push_lite.image.entity.ThumbnailImage

/**
 * One place images come from (the network or the app's resources).
 */
interface ImageLoadingSource {

    suspend fun loadThumbnail(name: String): ThumbnailImage

    suspend fun loadBitmap(name: String): Bitmap?
}
